/*
 * Builds a service on the static address for each call and passes the decoded tenant as the path's
 * folder, so each request uses the tenant that is current when it is made.
 */
package com.welmenia.media.main.api

import com.welmenia.media.global.GlobalConfig
import com.welmenia.media.network.Spider

object Api {

    /**
     * Configs, templates and bottom columns are the tenant's static files.
     */
    private fun getStaticService(): MainService {
        return Spider.create(GlobalConfig.instance.baseStaticUrl, MainService::class.java)
    }

    fun getConfigs() = getStaticService().getConfigs(GlobalConfig.instance.tenantDecode)

    fun getTemplateList() = getStaticService().getTemplateList(GlobalConfig.instance.tenantDecode)

    fun getBottomColumns(templateId: String) =
        getStaticService().getBottomColumns(GlobalConfig.instance.tenantDecode, templateId)
}
