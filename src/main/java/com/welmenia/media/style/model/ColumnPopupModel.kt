package com.welmenia.media.style.model

/** The popup a column shows while it is on. */
data class ColumnPopupModel(
    val id: String? = null
)
