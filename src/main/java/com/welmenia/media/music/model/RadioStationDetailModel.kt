/*
 * Holds a radio station's dates, description, logo, title and live stream, all nullable.
 */
package com.welmenia.media.music.model

data class RadioStationDetailModel(
    val dateList: List<String>?,
    val description: String?,
    val id: String?,
    val logoUrl: String?,
    val title: String?,
    /**
     * 直播流
     */
    val stream: String?
)
