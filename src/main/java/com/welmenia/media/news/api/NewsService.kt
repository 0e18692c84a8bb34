/*
 * Declares two Retrofit GET calls for a column's static JSON files, navigation.json and
 * contents.json, with the tenant and column id filled into the path. Api builds the service on the
 * static base URL and passes the decoded tenant.
 */
package com.welmenia.media.news.api

import com.welmenia.media.model.BaseModel
import com.welmenia.media.style.model.ComponentStyleModel
import com.welmenia.media.style.model.DataListModel
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Path

interface NewsService {

    /** 导航栏目的子栏目 */
    @GET("static/{tenant}/column/{columnId}/navigation.json")
    fun getStaticColumns(
        @Path("tenant") tenant: String,
        @Path("columnId") columnId: String
    ): Flow<BaseModel<ComponentStyleModel>>

    /** 栏目的内容列表 */
    @GET("static/{tenant}/column/{columnId}/contents.json")
    fun getColumnContents(
        @Path("tenant") tenant: String,
        @Path("columnId") columnId: String
    ): Flow<BaseModel<List<DataListModel>>>
}
