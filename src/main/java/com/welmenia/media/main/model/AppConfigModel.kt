package com.welmenia.media.main.model

/**
 * The tenant's app configs: fontType its font (until the user sets one), protocolUrl its user
 * protocol's address.
 */
data class AppConfigModel(
    val fontType: String?,
    val protocolUrl: String?
)
