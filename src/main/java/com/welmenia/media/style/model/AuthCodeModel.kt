package com.welmenia.media.style.model

/** An SMS code sent, and to which phone. */
data class AuthCodeModel(
    val phone: String? = null
)
