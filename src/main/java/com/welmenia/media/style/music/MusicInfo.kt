package com.welmenia.media.style.music

/**
 * A song (type 1) or a radio program or stream (type 2) of the play list. [duration] is in
 * seconds; [createDate] is when it was made from the server's model.
 */
open class MusicInfo {
    var songId: String? = null
    var songUrl: String? = null
    var songName: String? = null
    var artist: String? = null
    var songCover: String? = null
    var backgroundImg: String? = null
    var duration: Long? = null
    var decode: Boolean? = null
    var type: Int? = null
    var createDate: Long? = null

    companion object {
        /** A radio program or a station's stream, played by the radio station page. */
        @JvmStatic
        fun createRadio(id: String?, url: String?, name: String?, logo: String?): MusicInfo =
            MusicInfo().also {
                it.songId = id
                it.songUrl = url
                it.songName = name
                it.songCover = logo
                it.decode = false
                it.type = 2
                it.createDate = System.currentTimeMillis()
            }
    }
}
