package com.welmenia.media.style.model

/**
 * A template of the main screen: its bottom columns, uiStyle the list style of its pages and
 * fontType its font.
 */
data class TemplateModel(
    val id: String?,
    val name: String?,
    val uiStyle: Int,
    val fontType: String?
)
