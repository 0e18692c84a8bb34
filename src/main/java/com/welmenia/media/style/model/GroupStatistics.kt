package com.welmenia.media.style.model

/** The counts of a group of contents, summed. */
data class GroupStatistics(
    val groupId: String? = null,
    val contentCount: Int = 0,
    val viewCount: Int = 0,
    val likeCount: Int = 0,
    val commentCount: Int = 0,
    val shareCount: Int = 0
)
