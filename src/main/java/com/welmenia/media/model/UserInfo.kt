package com.welmenia.media.model

/** The signed-in user as the login, token refresh and tenant switch answer it. */
data class UserInfo(
    val userId: String? = null,
    val tenant: String? = null,
    val token: String? = null,
    val refreshToken: String? = null
)
