package com.welmenia.media.widget.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.welmenia.media.style.R

/**
 * Shows its content (the child views of its layout) or one of its state views: empty, error
 * (attribute `error_layout`, with a plain default) and loading.
 * Showing the loading view runs the block given to [onRefresh]; a tap on the error view shows the
 * loading view again.
 */
open class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val emptyLayout = R.layout.state_layout_empty
    private val errorLayout: Int
    private val loadingLayout = R.layout.state_layout_loading
    private val stateViews = HashMap<Int, View>()
    private var refresh: (StateLayout.(tag: Any?) -> Unit)? = null
    private var showing: Int? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.StateLayout)
        errorLayout = a.getResourceId(R.styleable.StateLayout_error_layout, R.layout.state_layout_error)
        a.recycle()
    }

    fun onRefresh(block: StateLayout.(tag: Any?) -> Unit): StateLayout {
        refresh = block
        return this
    }

    /** [onRefresh] for a block that also takes the loading view that shows. */
    fun onRefresh(block: StateLayout.(loadingView: View, tag: Any?) -> Unit): StateLayout =
        onRefresh { block(stateViews.getValue(loadingLayout), it) }

    fun showContent() = show(null)

    fun showEmpty() = show(emptyLayout)

    fun showError() = show(errorLayout)

    /** While the loading view already shows, this does nothing, so a refresh cannot run twice. */
    fun showLoading() {
        if (showing == loadingLayout) return
        show(loadingLayout)
        refresh?.invoke(this, null)
    }

    private fun show(layout: Int?) {
        showing = layout
        val state = layout?.let {
            stateViews.getOrPut(it) {
                LayoutInflater.from(context).inflate(it, this, false).also { view ->
                    if (it == errorLayout) view.setOnClickListener { showLoading() }
                    addView(view)
                }
            }
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val visible = if (state == null) child !in stateViews.values else child === state
            child.visibility = if (visible) VISIBLE else GONE
        }
    }
}
