package com.welmenia.media.music.model

import com.welmenia.media.style.model.InteractiveModel

/**
 * What belongs to a song beside its detail: the album that holds it (none for a single) and the
 * user's like and collect state with its counts.
 */
data class MusicRelatedModel(
    val albumId: String?,
    val interactive: InteractiveModel? = null
)
