package com.welmenia.media.style.utils.sdk

import android.content.Context
import com.blankj.utilcode.util.DeviceUtils
import io.dcloud.feature.sdk.DCUniMPSDK

/** The uni-app mini program host. */
object UniAppSDK {

    fun init(context: Context) {
        DCUniMPSDK.getInstance().initialize(context)
    }

    /** Hands the host the device's id. */
    fun initOAID(context: Context) {
        DCUniMPSDK.getInstance().setOAID(DeviceUtils.getUniqueDeviceId())
    }
}
