package com.welmenia.media.style.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.welmenia.media.style.api.DefaultApi
import com.welmenia.media.style.base.generateDataFlow
import com.welmenia.media.utils.UserSaved
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

object IntegralManager {

    /**
     * Reading a content (news, an album, a station) earns a signed-in user integral; the server
     * counts each content once. Signed out nothing is sent, and a failure goes unnoticed.
     */
    fun addIntegralReadNews(owner: LifecycleOwner, contentId: String) {
        if (!UserSaved.isLogin) return
        owner.lifecycleScope.launch {
            DefaultApi.service.addIntegralReadNews(mapOf("contentId" to contentId))
                .generateDataFlow()
                .catch { }
                .collect { }
        }
    }
}
