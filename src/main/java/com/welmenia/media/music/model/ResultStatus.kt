package com.welmenia.media.music.model

/** A page's detail arrived (state true) or failed with [message]. */
class ResultStatus(val state: Boolean, val message: String? = null)
