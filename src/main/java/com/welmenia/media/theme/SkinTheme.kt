package com.welmenia.media.theme

import com.blankj.utilcode.util.Utils
import com.welmenia.media.extensions.toColorInt
import com.welmenia.media.style.R

/** The app's skin: its colours come from the resources. */
object SkinTheme {

    fun colorPrimary(): Int = R.color.colorPrimary.toColorInt()

    /** Whether the top bar carries dark text and icons (a light top) rather than light ones. */
    fun isTopDark(): Boolean = Utils.getApp().resources.getBoolean(R.bool.skin_top_dark)
}
