package com.welmenia.media.style.model

/** The counts of a group of contents, summed. */
data class GroupStatistics(
    val contentCount: Int = 0,
    val viewCount: Int = 0,
    val shareCount: Int = 0
)
