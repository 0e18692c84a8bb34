/*
 * Declares a tenant's static JSON files as Retrofit calls that return flows of the server's answer
 * envelope; the tenant and the template id fill the path segments.
 */
package com.welmenia.media.main.api

import com.welmenia.media.main.model.AppConfigModel
import com.welmenia.media.model.BaseModel
import com.welmenia.media.style.model.BottomColumnModel
import com.welmenia.media.style.model.TemplateModel
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Path

interface MainService {

    /**
     * For a tenant "abc" this fetches static/abc/app/configs.json relative to the base address.
     */
    @GET("static/{tenant}/app/configs.json")
    fun getConfigs(@Path("tenant") tenant: String): Flow<BaseModel<AppConfigModel>>

    /** 首页模板 */
    @GET("static/{tenant}/app/templates.json")
    fun getTemplateList(@Path("tenant") tenant: String): Flow<BaseModel<List<TemplateModel>>>

    /** 模板的底部栏目 */
    @GET("static/{tenant}/app/template/{templateId}/bottom.json")
    fun getBottomColumns(
        @Path("tenant") tenant: String,
        @Path("templateId") templateId: String
    ): Flow<BaseModel<List<BottomColumnModel>>>
}
