package com.welmenia.media.model

/**
 * The radio station that plays: its id, the date of its program list and the program.
 */
data class PlayingInfoBean(
    val radioDetailId: String?,
    val radioDate: String?,
    val radioProgramModel: RadioProgramModel?
)
