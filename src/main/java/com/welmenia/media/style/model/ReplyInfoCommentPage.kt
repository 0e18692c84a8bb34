package com.welmenia.media.style.model

import com.welmenia.media.model.BasePageModel

/** A page of comments. */
typealias ReplyInfoCommentPage = BasePageModel<ReplyInfoComment>

/** A comment, with its [replies] when asked for. */
data class ReplyInfoComment(
    val id: String? = null,
    val replies: List<ReplyInfoComment>? = null
)
