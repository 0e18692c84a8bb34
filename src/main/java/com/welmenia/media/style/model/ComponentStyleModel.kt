package com.welmenia.media.style.model

/**
 * A component of a column's static page; the navigation component carries the child columns.
 */
data class ComponentStyleModel(
    val propValue: PropValueModel
) {
    /**
     * activeIdx is the tab selected first; columns are the child columns.
     */
    data class PropValueModel(
        val activeIdx: Int,
        val columns: List<Column>?
    )
}
