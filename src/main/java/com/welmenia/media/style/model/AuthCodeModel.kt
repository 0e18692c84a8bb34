package com.welmenia.media.style.model

/** An SMS code sent: to which phone, for what, and how long it stays valid. */
data class AuthCodeModel(
    val phone: String? = null,
    val authCodeType: String? = null,
    val expireSeconds: Int = 0
)
