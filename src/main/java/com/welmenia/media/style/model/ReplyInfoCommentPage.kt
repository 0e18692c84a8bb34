package com.welmenia.media.style.model

/** A page of comments. */
data class ReplyInfoCommentPage(
    val records: List<ReplyInfoComment>? = null,
    val current: Int = 1,
    val size: Int = 0,
    val total: Int = 0,
    val pages: Int = 0
)

/** A comment, or a reply under the comment [topId]; with its [replies] when asked for. */
data class ReplyInfoComment(
    val id: String? = null,
    val contentId: String? = null,
    val topId: String? = null,
    val userId: String? = null,
    val nickName: String? = null,
    val content: String? = null,
    val createTime: String? = null,
    val replyCount: Int = 0,
    val replies: List<ReplyInfoComment>? = null
)
