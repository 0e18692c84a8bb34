package com.welmenia.media.style.music

/**
 * A song of the stored playlist that came with its album (an album row), beside the songs added
 * one by one.
 */
class AlbumInfo : MusicInfo()
