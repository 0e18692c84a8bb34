package com.welmenia.media.navigation.listener

/** Hears of the bottom navigation's selection. */
interface OnTabItemSelectedListener {

    /** The tab at [index] was selected; [old] is the tab selected before, -1 when none was. */
    fun onSelected(index: Int, old: Int)

    /** The selected tab at [index] was selected again. */
    fun onRepeat(index: Int)
}
