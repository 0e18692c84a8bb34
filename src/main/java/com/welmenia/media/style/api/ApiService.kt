/*
 * Declares the Retrofit calls under the api/ paths: statistics and tracking, upgrade info, points,
 * login, popups, third-party binding, interactions, comments, tenant lookup and user status. All
 * but getInteractionStatusAsync answer as a Flow of BaseModel, the shape BaseViewModel2.request
 * unwraps; that one answers as a Deferred. The interface's JvmSuppressWildcards keeps Kotlin from
 * giving the List and Map parameters wildcard types, which Retrofit refuses when it builds the
 * service. Bodies go through the converter of the Retrofit instance that creates this service.
 */
package com.welmenia.media.style.api

import com.welmenia.media.model.BaseModel
import com.welmenia.media.model.UserInfo
import com.welmenia.media.style.model.AuthCodeModel
import com.welmenia.media.style.model.ColumnPopupModel
import com.welmenia.media.style.model.ContentStatistics
import com.welmenia.media.style.model.GroupStatistics
import com.welmenia.media.style.model.InteractiveModel
import com.welmenia.media.style.model.LikeStatusModel
import com.welmenia.media.style.model.ReplyInfoCommentPage
import com.welmenia.media.style.model.TenantModel
import com.welmenia.media.style.model.UpgradeModel
import com.welmenia.media.utils.PagedCreator
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/** The interaction, login and tenant calls of DefaultApi and DefaultViewModel, and TrackerManager's. */
@JvmSuppressWildcards
interface ApiService {

    /**
     * Both statistics calls post the ids as the whole body, a bare list rather than an object, and
     * answer with a list.
     */
    @POST("api/statistics/group")
    fun getGroupStatistics(@Body ids: List<String>): Flow<BaseModel<List<GroupStatistics>>>

    @POST("api/statistics/content")
    fun getContentStatistics(@Body ids: List<String>): Flow<BaseModel<List<ContentStatistics>>>

    @POST("api/statistics/track")
    fun track(@Body params: Map<String, String>): Flow<BaseModel<Int>>

    /**
     * Each map entry becomes one query parameter; this is the only GET here that takes arguments.
     */
    @GET("api/app/upgrade")
    fun getAppUpgradeInfo(@QueryMap params: Map<String, String>): Flow<BaseModel<UpgradeModel>>

    @GET("api/integral/mine")
    fun getMyIntegral(): Flow<BaseModel<Int>>

    @POST("api/integral/readNews")
    fun addIntegralReadNews(@Body params: Map<String, String>): Flow<BaseModel<Int>>

    /**
     * Both logins take a prebuilt RequestBody, so the caller sets its content and media type
     * rather than the converter.
     */
    @POST("api/login/oneKey")
    fun oneKeyLogin(@Body body: RequestBody): Flow<BaseModel<UserInfo>>

    @POST("api/login/thirdParty")
    fun thirdPartyLogin(@Body body: RequestBody): Flow<BaseModel<UserInfo>>

    @POST("api/column/popup")
    fun getPopupByNodeId(@Body params: Map<String, String>): Flow<BaseModel<ColumnPopupModel>>

    @POST("api/user/thirdParty/bind")
    fun bindThirdPartyInfo(@Body params: Map<String, String?>): Flow<BaseModel<Boolean>>

    @POST("api/user/thirdParty/unbind")
    fun unBindThirdPartyInfo(@Body params: Map<String, String?>): Flow<BaseModel<Boolean>>

    /**
     * Posts to the same path as getInteractionStatus, but returns a Deferred to await in a
     * coroutine instead of a Flow to collect.
     */
    @POST("api/interaction/status")
    fun getInteractionStatusAsync(@Body params: Map<String, String>): Deferred<BaseModel<InteractiveModel>>

    @POST("api/interaction/status")
    fun getInteractionStatus(@Body params: Map<String, String>): Flow<BaseModel<InteractiveModel>>

    @POST("api/auth/token/refresh")
    fun refreshToken(@Body params: Map<String, String?>): Flow<BaseModel<UserInfo>>

    /**
     * like and like/repeat take the same map shape and answer with the same LikeStatusModel.
     */
    @POST("api/interaction/like")
    fun updateLikeStatus(@Body params: Map<String, Any?>): Flow<BaseModel<LikeStatusModel>>

    @POST("api/interaction/like/repeat")
    fun repeatLikeStatus(@Body params: Map<String, Any?>): Flow<BaseModel<LikeStatusModel>>

    @POST("api/interaction/collect")
    fun updateCollectStatusByFlow(@Body params: Map<String, Any?>): Flow<BaseModel<Boolean>>

    @POST("api/interaction/read")
    fun addReadCountFlow(@Body params: Map<String, Any?>): Flow<BaseModel<Int>>

    @POST("api/interaction/share")
    fun addShareCount(@Body params: Map<String, String>): Flow<BaseModel<Int>>

    @POST("api/comment/list")
    fun getCommentList(@Body params: PagedCreator): Flow<BaseModel<ReplyInfoCommentPage>>

    @POST("api/comment/delete")
    fun deleteComment(@Body params: Map<String, String>): Flow<BaseModel<Boolean>>

    @POST("api/tenant/byAreaCode")
    fun getTenantByAreaCode(@Body params: Map<String, String>): Flow<BaseModel<TenantModel>>

    @POST("api/tenant/silentRegister")
    fun getNewTenantToken(@Body params: Map<String, String?>): Flow<BaseModel<UserInfo>>

    @GET("api/user/status")
    fun getUserStatusInfo(): Flow<BaseModel<UserInfo>>

    @POST("api/auth/code")
    fun authCode(@Body params: Map<String, String?>): Flow<BaseModel<AuthCodeModel>>
}
