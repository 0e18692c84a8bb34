package com.welmenia.media.exception

/** A failed answer of the server, with its message. */
class ApiException(msg: String? = null) : RuntimeException(msg)
