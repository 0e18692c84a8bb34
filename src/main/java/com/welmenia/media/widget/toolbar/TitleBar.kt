package com.welmenia.media.widget.toolbar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.welmenia.media.style.R

/**
 * A screen's title bar: a back button that closes the screen, and the title (attribute `title`).
 */
open class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val backView = AppCompatImageView(context).apply {
        setImageResource(R.drawable.title_bar_ic_back)
        contentDescription = context.getString(R.string.title_bar_back)
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setOnClickListener { findActivity(context)?.finish() }
    }

    val titleView = AppCompatTextView(context).apply {
        textSize = 17f
        maxLines = 1
    }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    init {
        addView(backView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        title = a.getText(R.styleable.TitleBar_title)
        a.recycle()
    }

    private fun findActivity(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
