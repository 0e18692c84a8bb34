package com.welmenia.media.persistence

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * The tenant's stored settings. Smallest form for the player (playType only); the main screen's
 * issue owns this class.
 */
object MMKVTenantOwner {

    private val preferences
        get() = Utils.getApp().getSharedPreferences("tenant_owner", Context.MODE_PRIVATE)

    /** 2 while a radio station plays. */
    var playType: Int
        get() = preferences.getInt("playType", 0)
        set(value) = preferences.edit().putInt("playType", value).apply()
}
