/*
 * Holds an album's counts, images, introduction, name and author, with every field nullable.
 */
package com.welmenia.media.music.model

data class AlbumDetail(
    val albumContentNum: Int?,
    val albumImage: String?,
    val collectionNum: Int?,
    val coverImage: String?,
    val id: String?,
    val introduction: String?,
    val name: String?,
    val playNum: Int?,
    val author: String?
)
