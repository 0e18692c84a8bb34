package com.welmenia.media.style.model

/**
 * A bottom tab of the main screen. path is the route of its page, which gets jumpId, isImmersion
 * and isTopSearch; the tab without a page is the player's, which opens the radio station or the
 * player. jumpContentType "3" is a dark tab.
 */
data class BottomColumnModel(
    val id: String?,
    val title: String?,
    val path: String?,
    val jumpId: String?,
    val jumpContentType: String?,
    val isImmersion: Boolean,
    val isTopSearch: Boolean
) {
    fun isPlayer(): Boolean = path.isNullOrEmpty()
}
