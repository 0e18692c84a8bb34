package com.welmenia.media.style.ui.dialog

/**
 * The column ad popup: columnIds are the columns whose ad was shown while the main screen is open
 * (no column in this program shows one).
 */
object ColumnAdDialog {

    val columnIds: MutableSet<String> = HashSet()
}
