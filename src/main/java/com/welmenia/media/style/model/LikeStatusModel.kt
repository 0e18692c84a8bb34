package com.welmenia.media.style.model

/** The like state of a content after a like or unlike. */
data class LikeStatusModel(
    val isLike: Boolean = false,
    val likeCount: Int = 0
)
