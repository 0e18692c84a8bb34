/*
 * Collects corner and fill settings through chained setters and turns them into one
 * GradientDrawable in build; each setter returns the same builder, and nothing is created before
 * build is called.
 */
package com.welmenia.media.background.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** Builds shape backgrounds in code: corners with a solid or a two-colour gradient fill. */
class DrawableCreator {

    class Builder {
        private var cornersRadius = 0f
        private var solidColor: Int? = null
        private var gradientColors: IntArray? = null
        private var gradientAngle = 0

        fun setCornersRadius(radius: Float) = apply { cornersRadius = radius }

        fun setSolidColor(color: Int) = apply { solidColor = color }

        fun setGradientColor(startColor: Int, endColor: Int) = apply { gradientColors = intArrayOf(startColor, endColor) }

        /** In degrees as in a shape's gradient: 0 runs left to right, 90 bottom to top. */
        fun setGradientAngle(angle: Int) = apply { gradientAngle = angle }

        fun build(): Drawable = GradientDrawable().apply {
            cornerRadius = cornersRadius
            val colors = gradientColors
            // When both a gradient and a solid colour are set, the gradient wins and the solid
            // colour is ignored.
            if (colors != null) {
                this.colors = colors
                // The angle is brought into 0..359 and cut down to an eighth of a turn, so any
                // angle between two steps falls to the lower one: -90 gives 270, then 6,
                // TOP_BOTTOM; 100 gives 2, BOTTOM_TOP.
                orientation = when ((gradientAngle % 360 + 360) % 360 / 45) {
                    0 -> GradientDrawable.Orientation.LEFT_RIGHT
                    1 -> GradientDrawable.Orientation.BL_TR
                    2 -> GradientDrawable.Orientation.BOTTOM_TOP
                    3 -> GradientDrawable.Orientation.BR_TL
                    4 -> GradientDrawable.Orientation.RIGHT_LEFT
                    5 -> GradientDrawable.Orientation.TR_BL
                    6 -> GradientDrawable.Orientation.TOP_BOTTOM
                    else -> GradientDrawable.Orientation.TL_BR
                }
            } else {
                // With neither a gradient nor a solid colour set, the shape gets no fill colour.
                solidColor?.let { setColor(it) }
            }
        }
    }
}
