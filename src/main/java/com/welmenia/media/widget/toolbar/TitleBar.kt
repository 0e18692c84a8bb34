/*
 * Builds a title bar that holds one back button, which finishes the activity found beneath the
 * view's context.
 */
package com.welmenia.media.widget.toolbar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.welmenia.media.style.R

/**
 * A screen's title bar: a back button that closes the screen.
 */
open class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val backView = AppCompatImageView(context).apply {
        setImageResource(R.drawable.title_bar_ic_back)
        contentDescription = context.getString(R.string.title_bar_back)
        // Converts 12 dp to pixels for each side; at density 2.0 that is 24 px.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setOnClickListener { findActivity(context)?.finish() }
    }

    init {
        addView(backView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity; a context with no activity
     * beneath gives null, and the click then does nothing.
     */
    private fun findActivity(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
