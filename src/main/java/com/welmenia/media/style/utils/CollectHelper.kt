package com.welmenia.media.style.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.welmenia.media.style.api.getDefaultViewModel
import kotlinx.coroutines.launch

/**
 * Collects or uncollects a content through the interaction API: `withParams(id, name, type)`,
 * then `commit(owner, isCollected) { newState }`, the block getting the new state once the server
 * has answered (a failed request leaves it untold).
 */
class CollectHelper {

    private var contentId = ""
    private var sourceName = ""
    private var contentType = 0

    fun withParams(contentId: String, sourceName: String, contentType: Int): CollectHelper {
        this.contentId = contentId
        this.sourceName = sourceName
        this.contentType = contentType
        return this
    }

    fun commit(owner: LifecycleOwner, isCollected: Boolean, onChanged: (Boolean) -> Unit) {
        owner.lifecycleScope.launch {
            getDefaultViewModel().updateCollectStatus(contentId, contentType, sourceName, isCollected) {
                onChanged(!isCollected)
            }
        }
    }
}
