package com.welmenia.media.style.model

/** The query of a comment list: a content's comments, or the replies of [commentId]. */
data class QueryCommentParamModel(
    val commentId: String?,
    val contentId: String?,
    val withReply: Boolean
)
