package com.welmenia.media.persistence

import com.tencent.mmkv.MMKV

/** What the app keeps across starts, whatever the tenant. */
object MMKVAppSettings {

    private val kv: MMKV
        get() = MMKV.mmkvWithID("app_settings")

    /** False once the main screen has opened after the install. */
    fun setInitialInstall(initialInstall: Boolean) {
        kv.encode("initialInstall", initialInstall)
    }

    var fontType: String?
        get() = kv.decodeString("fontType", null)
        set(value) {
            kv.encode("fontType", value)
        }

    var userSetFont: Boolean
        get() = kv.decodeBool("userSetFont", false)
        set(value) {
            kv.encode("userSetFont", value)
        }

    /** The tenant's user protocol, as last updated. */
    var protocolUrl: String?
        get() = kv.decodeString("protocolUrl", null)
        set(value) {
            kv.encode("protocolUrl", value)
        }
}
