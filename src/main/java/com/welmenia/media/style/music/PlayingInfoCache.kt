package com.welmenia.media.style.music

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.welmenia.media.model.PlayingInfoBean
import com.welmenia.media.model.RadioProgramModel

/**
 * The radio station that plays (kept across starts), so that its page and the bottom tab find it
 * again.
 */
class PlayingInfoCache private constructor() {

    private val preferences
        get() = Utils.getApp().getSharedPreferences("music_playing_info", Context.MODE_PRIVATE)

    val playingInfo: PlayingInfoBean?
        get() = preferences.getString(KEY, null)?.let { Gson().fromJson(it, PlayingInfoBean::class.java) }

    fun setPlayingInfo(id: String?, date: String?, program: RadioProgramModel?) {
        preferences.edit().putString(KEY, Gson().toJson(PlayingInfoBean(id, date, program))).apply()
    }

    companion object {
        private const val KEY = "playing_info"
        private val instance = PlayingInfoCache()

        @JvmStatic
        fun getInstance() = instance
    }
}
