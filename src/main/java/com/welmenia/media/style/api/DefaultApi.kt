/*
 * Wraps the network service calls for content statistics, upgrades, login, likes, collects,
 * comments, read/share counts and tenant switching as Kotlin flows. Each method builds a parameter
 * map or JSON body and passes it to the service from Spider. Most results are unwrapped through
 * the generate*Flow helpers. Several methods add an empty catch, so a failed request just
 * completes without emitting. Suspend methods such as addReadCount, addShareCount and
 * silentRegister collect their flow themselves and return once it completes.
 */
package com.welmenia.media.style.api

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.welmenia.media.global.GlobalConfig
import com.welmenia.media.model.BaseModel
import com.welmenia.media.model.UserInfo
import com.welmenia.media.network.Spider
import com.welmenia.media.network.body.toJsonBody
import com.welmenia.media.style.base.generateBaseDataFlow
import com.welmenia.media.style.base.generateDataFlow
import com.welmenia.media.style.base.generateDataOrNullFlow
import com.welmenia.media.style.extensions.tenantStatus
import com.welmenia.media.style.model.ColumnPopupModel
import com.welmenia.media.style.model.ContentStatistics
import com.welmenia.media.style.model.GroupStatistics
import com.welmenia.media.style.model.InteractiveModel
import com.welmenia.media.style.model.LikeStatusModel
import com.welmenia.media.style.model.QueryCommentParamModel
import com.welmenia.media.style.model.ReplyInfoCommentPage
import com.welmenia.media.style.model.TenantModel
import com.welmenia.media.style.model.UpgradeModel
import com.welmenia.media.utils.NetworkTools
import com.welmenia.media.utils.PagedCreator
import com.welmenia.media.utils.UserSaved

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.sample

/**
 * Holds no state of its own; each method reads global config or saved user data at the moment it
 * is called.
 */
object DefaultApi {

    /**
     * This is a getter, not a stored value, so every access calls Spider.create again with the
     * base URL current at that moment.
     */
    val service: ApiService
        get() = Spider.create(GlobalConfig.instance.getBaseUrl(), ApiService::class.java)

    /**
     * 获取分组统计数据
     */
    fun getGroupStatistics(ids: List<String>): Flow<List<GroupStatistics>> {
        return service.getGroupStatistics(ids).generateDataFlow()
    }

    /**
     * 获取内容的点赞总数、评论数等数据
     */
    fun getContentStatistics(ids: List<String>): Flow<List<ContentStatistics>> {
        return service.getContentStatistics(ids).generateDataFlow()
    }

    /**
     * The connectivity and tenantStatus check runs when the method is called, not when the flow is
     * collected. If the device is offline or tenantStatus() is true, the caller gets a flow that
     * completes at once with no value.
     */
    fun getAppUpgrade(): Flow<UpgradeModel> =
        if (NetworkTools.isConnected() && !tenantStatus()) {
            // The version code is sent as a string, so a version code of 120 goes out as "120".
            val code = AppUtils.getAppVersionCode()
            service.getAppUpgradeInfo(
                mapOf(
                    "appType" to "0",
                    "versionCodeOfAndroid" to code.toString()
                )
            ).generateDataFlow()
        } else {
            emptyFlow()
        }

    // 获取分享配置文件
    fun getShareConfig() =
        GlobalConfig.instance.getBaseStaticUrl() + "static/" + GlobalConfig.instance.getTenantDecode() + "/conf/share.json"

    /**
     * Errors are swallowed, so a failed request completes without emitting. A null payload is
     * emitted as 0 (generateDataFlow would reject it).
     */
    fun getMyIntegral(): Flow<Int> =
        service.getMyIntegral().generateDataOrNullFlow()
            .catch { }
            .map { it ?: 0 }

    /*
     * 一键登录
     */
    fun oneKeyLogin(loginToken: String): Flow<BaseModel<UserInfo>> {
        // The raw service flow is returned without generateDataFlow, so the caller gets the whole
        // BaseModel wrapper and any error goes to the caller's collector.
        val body = mapOf(
            "loginToken" to loginToken
        ).toJsonBody()
        return service.oneKeyLogin(body)
    }

    /*
     * 第三方登录
     */
    fun thirdPartyLogin(openId: String, openType: String): Flow<BaseModel<UserInfo>> {
        // Both guid and deviceId get the same DeviceUtils.getUniqueDeviceId() value.
        val body = mapOf(
            "openId" to openId,
            "openType" to openType,
            "isOpenLogin" to "1",
            "guid" to DeviceUtils.getUniqueDeviceId(),
            "deviceId" to DeviceUtils.getUniqueDeviceId(),
        ).toJsonBody()
        return service.thirdPartyLogin(body)
    }

    /**
     * 获取栏目的弹窗
     */
    fun getPopupByNodeId(columnId: String): Flow<ColumnPopupModel> =
        service.getPopupByNodeId(mapOf("nodeId" to columnId)).generateDataFlow()

    /*
     * 绑定第三方登录信息
     */
    fun bindThirdPartyInfo(openId: String, openType: String) =
        service.bindThirdPartyInfo(
            mapOf(
                "openId" to openId,
                "openType" to openType,
                "userId" to UserSaved.getUserId()
            )
        ).generateBaseDataFlow().catch { }

    /*
     * 解绑第三方登录信息
     */
    fun unBindThirdPartyInfo(openType: String) =
        service.unBindThirdPartyInfo(
            mapOf(
                "openType" to openType,
                "userId" to UserSaved.getUserId()
            )
        ).generateDataFlow().catch { }

    /**
     * 获取我的点赞数、点赞状态、收藏数、收藏状态
     */
    fun getInteractionStatusAsync(contentId: String): Deferred<BaseModel<InteractiveModel>> {
        return service.getInteractionStatusAsync(mapOf("contentId" to contentId))
    }

    /**
     * 获取我的点赞数、点赞状态、收藏数、收藏状态
     */
    fun getInteractionStatus(contentId: String): Flow<InteractiveModel> {
        return service.getInteractionStatus(mapOf("contentId" to contentId)).generateDataFlow()
    }

    /**
     * 刷新token
     */
    fun refreshToken(refreshToken: String?): Flow<UserInfo> {
        val param = mapOf(
            "grantType" to "refresh_token",
            "refreshToken" to refreshToken
        )
        // Unlike the other calls here, this passes false to generateDataFlow. refreshToken may be
        // null and is put into the map as is.
        return service.refreshToken(param).generateDataFlow(false)
    }

    /**
     * 更新点赞状态
     */
    fun updateLike(isRepeat: Boolean?, params: Map<String, Any?>): Flow<LikeStatusModel> =
        if (isRepeat == true) {
            // Only isRepeat == true picks the repeat endpoint; both null and false go to
            // updateLikeStatus.
            service.repeatLikeStatus(params).generateDataFlow()
        } else {
            service.updateLikeStatus(params).generateDataFlow()
        }

    /**
     * 更新收藏状态
     */
    fun updateCollectStatus(map: Map<String, Any?>) =
        service.updateCollectStatusByFlow(map)

    /**
     * 添加阅读量
     */
    suspend fun addReadCount(contentId: String?, contentType: Int, periodMillis: Long = 0) {
        val params = mapOf(
            "contentId" to contentId,
            "contentType" to contentType
        )
        // The raw service flow is used, so the payload is never unwrapped or checked.
        var flow = service.addReadCountFlow(params)
        // Sampling is added only for a positive period. With 0 or a negative value, every emission
        // passes through.
        if (periodMillis > 0) {
            flow = flow.sample(periodMillis)
        }
        // Collecting with an empty body only drives the request. Errors are swallowed and the
        // function returns when the flow completes.
        flow
            .catch { }
            .collectLatest { }
    }

    /** 获取内容的评论列表 */
    fun getCommentList(contentId: String?, commentId: String?, page: Int): Flow<BaseModel<ReplyInfoCommentPage>> {
        // Arguments are positional: commentId comes first, then contentId.
        val param = QueryCommentParamModel(commentId, contentId, true)
        // The PagedCreator itself, carrying the page number and the query model, is sent as the
        // request parameter.
        val paramBuilder = PagedCreator().apply {
            current(page)
            model(param)
        }
        return service.getCommentList(paramBuilder)
    }

    /** 删除评论 */
    fun deleteComment(commentId: String?, topId: String?) =
        service.deleteComment(
            mapOf(
                "commentId" to commentId.orEmpty(),
                "topId" to topId.orEmpty()
            )
        ).generateDataFlow()

    /** 增加分享次数 */
    suspend fun addShareCount(contentId: String?) {
        // A null or empty contentId skips the request entirely, so nothing is sent.
        if (!contentId.isNullOrEmpty()) {
            val param = mapOf("contentId" to contentId)
            service.addShareCount(param).generateDataFlow()
                .catch { }
                .collectLatest { }
        }
    }

    /** 通过地区编码获取对应的租户信息 */
    fun getTenantByAreaCode(areaCode: String): Flow<TenantModel> =
        service.getTenantByAreaCode(mapOf("areaCode" to areaCode)).generateDataFlow()
            .catch { }

    /** 悄悄注册，切换租户 */
    suspend fun silentRegister(
        newTenant: String?,
        onStart: () -> Unit,
        onSuccess: (UserInfo) -> Unit
    ) {
        // The source tenant and token are read when this is called. targetTenant may be null and
        // is sent as is.
        val params = mapOf(
            "sourceTenant" to GlobalConfig.instance.getTenant(),
            "sourceToken" to UserSaved.getToken(),
            "targetTenant" to newTenant
        )
        // onStart() runs before the request on each collection. onSuccess runs only if data
        // arrives, so a failed request leaves onStart called with no follow-up. Because onStart
        // sits below catch, an exception thrown by onStart() itself is not swallowed.
        service.getNewTenantToken(params).generateDataFlow()
            .catch { }
            .onStart { onStart() }
            .collectLatest { onSuccess(it) }
    }
}
