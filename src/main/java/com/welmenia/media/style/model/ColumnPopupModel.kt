package com.welmenia.media.style.model

/** The popup a column shows while it is on. */
data class ColumnPopupModel(
    val id: String? = null,
    val nodeId: String? = null,
    val title: String? = null,
    val imageUrl: String? = null,
    val linkUrl: String? = null
)
