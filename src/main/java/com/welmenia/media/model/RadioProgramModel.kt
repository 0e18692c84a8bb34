package com.welmenia.media.model

/**
 * A program of a radio station's list.
 */
data class RadioProgramModel(
    val id: String?,
    val name: String?,
    val url: String?,
    val state: String?
) {
    var isPlaying: Boolean = false
}
