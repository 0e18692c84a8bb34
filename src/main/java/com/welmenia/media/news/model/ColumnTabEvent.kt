package com.welmenia.media.news.model

/**
 * Posted when the immersion column page shows a tab: url is the column's navBg ("" when it has
 * none), position the tab's index.
 */
data class ColumnTabEvent(val url: String, val position: Int)
