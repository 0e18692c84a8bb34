package com.welmenia.media.style.utils.sdk

import android.app.Application
import cn.jpush.android.api.JPushInterface
import com.welmenia.media.global.GlobalConfig

object PushSDK {

    /** Tags the device with its tenant, so pushes reach the tenant's users. */
    fun setTag(application: Application) {
        JPushInterface.setTags(application, 1, setOf(GlobalConfig.instance.tenantDecode))
    }
}
