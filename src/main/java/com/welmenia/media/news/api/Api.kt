package com.welmenia.media.news.api

import com.welmenia.media.global.GlobalConfig
import com.welmenia.media.network.Spider

object Api {

    /**
     * Columns and their contents come from the static base URL, under the decoded tenant.
     */
    private fun getStaticService(): NewsService {
        return Spider.create(GlobalConfig.instance.baseStaticUrl, NewsService::class.java)
    }

    fun getStaticColumns(columnId: String) =
        getStaticService().getStaticColumns(GlobalConfig.instance.tenantDecode, columnId)

    fun getColumnContents(columnId: String) =
        getStaticService().getColumnContents(GlobalConfig.instance.tenantDecode, columnId)
}
