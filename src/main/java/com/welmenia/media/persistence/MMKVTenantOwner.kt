package com.welmenia.media.persistence

import com.tencent.mmkv.MMKV

/** What is kept per tenant across starts. */
object MMKVTenantOwner {

    private val kv: MMKV
        get() = MMKV.mmkvWithID("tenant_owner")

    /**
     * What was played last, and so what the bottom bar's player tab opens: 2 the radio station,
     * any other value the music player.
     */
    var playType: Int
        get() = kv.decodeInt("playType", 0)
        set(value) {
            kv.encode("playType", value)
        }

    /** The template of the main screen the user chose. */
    var bottom_navigate_id: String?
        get() = kv.decodeString("bottom_navigate_id", null)
        set(value) {
            kv.encode("bottom_navigate_id", value)
        }

    /** The list style of the chosen template. */
    var uiStyle: Int
        get() = kv.decodeInt("uiStyle", 1)
        set(value) {
            kv.encode("uiStyle", value)
        }
}
