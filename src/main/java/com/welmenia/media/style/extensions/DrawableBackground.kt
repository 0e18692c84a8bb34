package com.welmenia.media.style.extensions

import android.view.View
import com.welmenia.media.background.drawable.DrawableCreator
import com.welmenia.media.extensions.applyAlpha
import com.welmenia.media.extensions.dp2px
import com.welmenia.media.theme.SkinTheme

/** A rounded background in the skin's primary colour, [convex] its opacity (0f to 1f). */
fun View.drawableBackground(convex: Float) {
    background = DrawableCreator.Builder()
        .setCornersRadius(100f.dp2px())
        .setSolidColor(SkinTheme.colorPrimary().applyAlpha(convex))
        .build()
}
