package com.welmenia.media.style.model

/** The user's like and collect state of a content, and its counts. */
data class InteractiveModel(
    val status: InteractiveStatus? = null,
    val statistics: ContentStatistics? = null
)

data class InteractiveStatus(
    val isLike: Boolean = false,
    val isCollect: Boolean = false
)
