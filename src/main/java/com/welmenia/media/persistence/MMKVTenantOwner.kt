package com.welmenia.media.persistence

import com.tencent.mmkv.MMKV

/** What is kept per tenant across starts. */
object MMKVTenantOwner {

    private val kv: MMKV by lazy { MMKV.mmkvWithID("tenant_owner") }

    /**
     * What was played last, and so what the bottom bar's player tab opens: 2 the radio station,
     * any other value the music player.
     */
    var playType: Int
        get() = kv.decodeInt("playType", 0)
        set(value) {
            kv.encode("playType", value)
        }
}
