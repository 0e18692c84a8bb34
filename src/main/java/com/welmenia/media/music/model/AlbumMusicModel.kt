package com.welmenia.media.music.model

/**
 * A song of an album's list: the server sends it with the fields of a song's detail.
 */
typealias AlbumMusicModel = MusicDetailModel
