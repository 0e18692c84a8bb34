/*
 * Implements DefaultViewModelInterface by building request parameters and delegating to DefaultApi
 * or its service. It holds no state beyond key constants. Like and collect updates are suspend
 * calls that collect their flow and report results through the caller's callback. If a request
 * fails, the error is swallowed and the callback is not called. The other methods return flows or
 * deferred results straight from DefaultApi.
 */
package com.welmenia.media.style.api

import com.welmenia.media.global.GlobalConfig
import com.welmenia.media.model.BaseModel
import com.welmenia.media.style.base.generateDataFlow
import com.welmenia.media.style.base.generateDataOrNullFlow
import com.welmenia.media.style.model.AuthCodeModel
import com.welmenia.media.style.model.ContentStatistics
import com.welmenia.media.style.model.InteractiveModel
import com.welmenia.media.style.model.LikeStatusModel

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

class DefaultViewModel : DefaultViewModelInterface {

    /**
     * This emits true when the status call returns data and false on a null payload. It emits
     * nothing if the request fails (generateDataFlow would reject a null payload).
     */
    override fun updateUserInfo(): Flow<Boolean> =
        DefaultApi.service.getUserStatusInfo().generateDataOrNullFlow()
            .catch { }
            .map { it != null }

    /**
     * Inherits DefaultApi's behaviour: errors are swallowed and a null payload becomes 0.
     */
    override fun getMyIntegral() =
        DefaultApi.getMyIntegral()

    // 获取短信验证码
    override fun sendCode(phone: String, codeType: String): Flow<AuthCodeModel> {
        // The tenant is read from GlobalConfig when sendCode is called, not when the flow is
        // collected.
        val params = mapOf(
            "phone" to phone,
            "authCodeType" to codeType,
            "tenant" to GlobalConfig.instance.getTenant()
        )
        return DefaultApi.service.authCode(params).generateDataFlow()
            .catch { }
    }

    override suspend fun updateLike(
        contentId: String?,
        sourceName: String?,
        contentType: Int,
        isLike: Boolean,
        isRepeat: Boolean?,
        virtualLike: Int?,
        action: (Boolean, LikeStatusModel?) -> Unit
    ) {
        // isLike is sent as 1 when either isRepeat is true or isLike is true. For example,
        // isLike=false with isRepeat=true still sends 1.
        val param = mutableMapOf(
            KEY_CONTENT_ID to contentId,
            KEY_CONTENT_TYPE to contentType,
            "isLike" to if (isRepeat == true || isLike) 1 else 0
        )
        // The virtualLike key is added only when a value is given, so a normal like sends no such
        // key.
        if (virtualLike != null) {
            param["virtualLike"] = virtualLike
        }
        // action is called with false and the returned model for each emitted result. On failure
        // it is never called.
        DefaultApi.updateLike(isRepeat, param)
            .catch { }
            .collectLatest { action(false, it) }
    }

    /**
     * Two values are remapped before sending. contentType 30 is sent as 1, and isCollect is
     * inverted, so isCollect=true sends isCollect 0 and false sends 1.
     */
    override suspend fun updateCollectStatus(
        contentId: String?,
        contentType: Int,
        sourceName: String?,
        isCollect: Boolean,
        action: (Boolean) -> Unit
    ) {
        // 先调接口
        val map = mapOf(
            KEY_CONTENT_ID to contentId,
            KEY_CONTENT_TYPE to if (contentType == 30) 1 else contentType,
            "isCollect" to if (!isCollect) 1 else 0
        )
        // updateCollectStatus returns the raw service flow, so action(false) fires for any emitted
        // response whatever its payload.
        DefaultApi.updateCollectStatus(map)
            .catch { }
            .collectLatest { action(false) }
    }

    /**
     * With the interface default, periodMillis is 0, so no sampling is applied.
     */
    override suspend fun addReadCount(contentId: String?, contentType: Int, periodMillis: Long) =
        DefaultApi.addReadCount(contentId, contentType, periodMillis)

    override fun getContentStatistics(ids: List<String>): Flow<List<ContentStatistics>> =
        DefaultApi.getContentStatistics(ids)

    override fun getInteractionStatus(contentId: String) =
        DefaultApi.getInteractionStatus(contentId)

    override fun getInteractionStatusAsync(contentId: String): Deferred<BaseModel<InteractiveModel>> =
        DefaultApi.getInteractionStatusAsync(contentId)

    companion object {
        private const val KEY_COMMENT_ID = "commentId"
        private const val KEY_CONTENT_ID = "contentId"
        private const val KEY_CONTENT_TYPE = "contentType"
    }

}

/**
 * Returns a new instance on each call; since the class holds no state, separate instances behave
 * the same.
 */
fun getDefaultViewModel() = DefaultViewModel()
