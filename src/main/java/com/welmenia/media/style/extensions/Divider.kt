package com.welmenia.media.style.extensions

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.welmenia.media.style.R

/**
 * Adds a divider line under each row of a vertical list, set up by [block].
 */
fun RecyclerView.divider(block: DividerDecoration.() -> Unit): DividerDecoration {
    val decoration = DividerDecoration(this).apply(block)
    addItemDecoration(decoration)
    return decoration
}

class DividerDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = ContextCompat.getColor(recyclerView.context, R.color.divider_line_color)
    }

    /** The line's height in pixels. */
    var size = 1

    /** Also a line above the first row. */
    var includeVisible = false

    /** The line's height, in pixels or with [isDp] in dp. */
    fun setDivider(size: Number, isDp: Boolean = false) {
        this.size = (if (isDp) size.toFloat() * recyclerView.resources.displayMetrics.density else size.toFloat()).toInt()
    }

    fun setColor(color: Int) {
        paint.color = color
    }

    /** The line's height from a dimension resource. */
    fun dimensionResource(@DimenRes id: Int) {
        size = recyclerView.resources.getDimensionPixelSize(id)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val first = includeVisible && parent.getChildAdapterPosition(view) == 0
        outRect.set(0, if (first) size else 0, 0, size)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom.toFloat()
            c.drawRect(child.left.toFloat(), top, child.right.toFloat(), top + size, paint)
            if (includeVisible && parent.getChildAdapterPosition(child) == 0) {
                c.drawRect(child.left.toFloat(), child.top - size.toFloat(), child.right.toFloat(), child.top.toFloat(), paint)
            }
        }
    }
}
