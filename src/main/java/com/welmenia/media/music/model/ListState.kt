package com.welmenia.media.music.model

/** A page's list arrived (state true) or failed with [message]. */
class ListState(val state: Boolean, val message: String? = null)
