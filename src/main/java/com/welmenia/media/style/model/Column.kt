package com.welmenia.media.style.model

/**
 * A child column of a navigation column: a tab of the column page. navBg is the background image
 * the immersion page shows for it; an icon column shows its icon instead of its title.
 */
data class Column(
    val id: String?,
    val title: String?,
    val icon: String?,
    val navBg: String?
) {
    fun isIconVisible(): Boolean = !icon.isNullOrEmpty()
}
