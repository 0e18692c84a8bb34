package com.welmenia.media.style.model

/** The counts of one content. */
data class ContentStatistics(
    val contentId: String? = null,
    val viewCount: Int = 0,
    val likeCount: Int = 0,
    val collectCount: Int = 0,
    val shareCount: Int = 0
)
