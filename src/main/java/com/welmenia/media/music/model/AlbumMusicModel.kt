package com.welmenia.media.music.model

/** A track of an album's list: the same song model the player takes. */
typealias AlbumMusicModel = MusicDetailModel
