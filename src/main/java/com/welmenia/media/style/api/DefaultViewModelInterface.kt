package com.welmenia.media.style.api

import com.welmenia.media.model.BaseModel
import com.welmenia.media.style.model.AuthCodeModel
import com.welmenia.media.style.model.ContentStatistics
import com.welmenia.media.style.model.InteractiveModel
import com.welmenia.media.style.model.LikeStatusModel

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

/**
 * Kotlin overrides cannot redeclare default arguments and take them from here. So DefaultViewModel
 * uses isRepeat = false, virtualLike = null and periodMillis = 0 whenever callers omit them.
 * Changing a default here changes it for every implementation.
 */
interface DefaultViewModelInterface {

    /** 更新用户信息 */
    fun updateUserInfo(): Flow<Boolean>

    /** 获取我的积分 */
    fun getMyIntegral(): Flow<Int>

    /**
     * 获取短信验证码
     */
    fun sendCode(phone: String, codeType: String): Flow<AuthCodeModel>

    /**
     * 更新点赞状态
     * @param contentId     内容 ID
     * @param sourceName    来源
     * @param contentType   内容类型
     * @param isLike        是否点赞
     * @param isRepeat      是否重复点赞
     * @param virtualLike   点赞增量（正常点赞传 null）
     * @param action        回调（isLocalRefresh 是否本地刷新，点赞状态）
     */
    suspend fun updateLike(
        contentId: String?,
        sourceName: String?,
        contentType: Int,
        isLike: Boolean,
        isRepeat: Boolean? = false,
        virtualLike: Int? = null,
        action: (isLocalRefresh: Boolean, likeStatusModel: LikeStatusModel?) -> Unit,
    )

    /**
     * 更新收藏状态
     * @param contentId     内容 ID
     * @param contentType   内容类型
     * @param sourceName    来源
     * @param isCollect     是否收藏
     * @param action        回调（isLocalRefresh 是否本地刷新）
     */
    suspend fun updateCollectStatus(
        contentId: String?,
        contentType: Int,
        sourceName: String?,
        isCollect: Boolean,
        action: (isLocalRefresh: Boolean) -> Unit
    )

    /**
     * 添加阅读量
     */
    suspend fun addReadCount(contentId: String?, contentType: Int, periodMillis: Long = 0)

    /**
     * 获取内容的统计数据
     */
    fun getContentStatistics(ids: List<String>): Flow<List<ContentStatistics>>

    /**
     * 获取我的点赞数、点赞状态、收藏数、收藏状态
     */
    fun getInteractionStatusAsync(contentId: String): Deferred<BaseModel<InteractiveModel>>

    /**
     * 获取我的点赞数、点赞状态、收藏数、收藏状态
     */
    fun getInteractionStatus(contentId: String): Flow<InteractiveModel>
}
