/*
 * Maps a MusicDetailModel onto the player's MusicInfo or AlbumInfo. Both functions copy the same
 * fields in the same way.
 */
package com.welmenia.media.music

import com.blankj.utilcode.util.TimeUtils
import com.welmenia.media.music.model.MusicDetailModel
import com.welmenia.media.style.music.AlbumInfo
import com.welmenia.media.style.music.MusicInfo
import com.welmenia.media.utils.PathUtils

const val KEY_PLAY_SONG = "play_song"

/**
 * Relative audio and image paths are resolved with PathUtils.absolutePath. length is parsed to a
 * Long and becomes null when it is missing or not numeric, so "215000" gives 215000L and "" gives
 * null.
 */
fun MusicDetailModel.convertMusic(): MusicInfo {
    return MusicInfo().also {
        it.songId = id
        it.songUrl = PathUtils.absolutePath(audioUrl)
        it.songName = title
        it.artist = author
        it.songCover = PathUtils.absolutePath(coverImg)
        it.backgroundImg = PathUtils.absolutePath(backgroundImg)
        it.duration = length?.toLongOrNull()
        it.decode = false
        it.type = 1
        // Stamped with the time of conversion, so converting the same model twice produces
        // different createDate values.
        it.createDate = TimeUtils.getNowMills()
    }
}

/**
 * Field for field the same mapping as convertMusic. A change to one of them usually belongs in the
 * other as well.
 */
fun MusicDetailModel.convertAlbum(): AlbumInfo {
    return AlbumInfo().also {
        it.songId = id
        it.songUrl = PathUtils.absolutePath(audioUrl)
        it.songName = title
        it.artist = author
        it.songCover = PathUtils.absolutePath(coverImg)
        it.backgroundImg = PathUtils.absolutePath(backgroundImg)
        it.duration = length?.toLongOrNull()
        it.decode = false
        it.type = 1
        it.createDate = TimeUtils.getNowMills()
    }
}
