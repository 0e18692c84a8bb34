package com.welmenia.media.style.model

/**
 * An item of a column's contents. jumpContentType and jumpId tell the page that opens it.
 */
data class DataListModel(
    val title: String?,
    val jumpId: String?,
    val jumpContentType: String?
)
