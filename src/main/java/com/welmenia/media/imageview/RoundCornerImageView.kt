/*
 * Reads the radius from the view's attributes, redraws when it is changed in code, and clips each
 * draw of the image to a rounded rectangle the size of the view.
 */
package com.welmenia.media.imageview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.welmenia.media.style.R

/**
 * An image view clipped to rounded corners (attribute `corner_radius`).
 */
open class RoundCornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private val clip = Path()

    var radius: Float = 0f
        set(value) {
            // Invalidating makes the new radius show on the next draw.
            field = value
            invalidate()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView)
        // With no attribute the radius is 0, which leaves square corners.
        radius = a.getDimension(R.styleable.RoundCornerImageView_corner_radius, 0f)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // The path is rebuilt on each draw so it follows the current width, height and radius.
        clip.reset()
        clip.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, Path.Direction.CW)
        canvas.clipPath(clip)
        super.onDraw(canvas)
    }
}
