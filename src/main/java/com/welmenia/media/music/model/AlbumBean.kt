package com.welmenia.media.music.model

/** The query of an album's track list: the album and its order (1 positive, 0 reverse). */
data class AlbumBean(val id: String, val order: Int)
