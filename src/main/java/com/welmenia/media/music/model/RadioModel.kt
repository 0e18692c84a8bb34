package com.welmenia.media.music.model

/** A radio station of the station list. */
data class RadioModel(val id: String?, val logoUrl: String?, val title: String?)
