package com.welmenia.media.style.extensions

import com.tornerex.gaoxian.BuildConfig
import com.welmenia.media.global.GlobalConfig

/** True when the app runs under a tenant it switched to, not the build's own. */
fun tenantStatus(): Boolean = GlobalConfig.instance.tenant != BuildConfig.TENANT_ID
