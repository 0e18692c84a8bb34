package com.welmenia.media.model

/**
 * A program of a radio station's list. state "1" is on air, "2" can be heard again, "3" is still
 * to come; [length] is in minutes.
 */
data class RadioProgramModel(
    val id: String?,
    val name: String?,
    val url: String?,
    val state: String?,
    val startTime: String? = null,
    val endTime: String? = null,
    val length: Int? = null,
    val author: String? = null
) {
    var isPlaying: Boolean = false
}
