package com.welmenia.media.utils

import com.welmenia.media.style.model.BottomColumnModel

/**
 * The main screen's tab index: columns are the bottom tabs shown, selected the tab assigned last
 * (-1 when none), which a new start of the main screen selects again.
 */
object NavigationIndexHelper {

    var selected = -1

    var columns: List<BottomColumnModel> = emptyList()

    /**
     * The index of the tab whose id is [id], or else of the first whose jumpContentType is [type],
     * is stored and handed to [block]. No such tab hands on nothing.
     */
    fun obtainIndex(id: String?, type: String?, block: (Int) -> Unit) {
        var index = columns.indexOfFirst { id != null && it.id == id }
        if (index < 0) {
            index = columns.indexOfFirst { type != null && it.jumpContentType == type }
        }
        if (index >= 0) {
            selected = index
            block(index)
        }
    }

    fun clear() {
        selected = -1
        columns = emptyList()
    }
}
