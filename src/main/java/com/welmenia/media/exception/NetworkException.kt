package com.welmenia.media.exception

/** The server could not be reached (unknown host or an IO failure). */
object NetworkException : RuntimeException("网络连接失败，请检查网络")
