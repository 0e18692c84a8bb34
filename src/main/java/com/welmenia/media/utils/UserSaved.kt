/*
 * Stores the signed-in user as JSON in a private preferences file and derives the user id, both
 * tokens and the signed-in state from it on every read.
 */
package com.welmenia.media.utils

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.welmenia.media.model.UserInfo

/** The signed-in user, kept in the app's preferences; null when signed out. */
object UserSaved {

    private const val KEY_USER_INFO = "user_info"

    private val preferences
        get() = Utils.getApp().getSharedPreferences("user_saved", Context.MODE_PRIVATE)

    /**
     * Each read parses the stored JSON again; assigning null stores no string, which removes the
     * entry, so later reads return null.
     */
    var userInfo: UserInfo?
        get() = preferences.getString(KEY_USER_INFO, null)?.let { GsonUtils.fromJson(it, UserInfo::class.java) }
        set(value) = preferences.edit().putString(KEY_USER_INFO, value?.let { GsonUtils.toJson(it) }).apply()

    val isLogin: Boolean
        get() = !getToken().isNullOrEmpty()

    fun getUserId(): String? = userInfo?.userId

    fun getToken(): String? = userInfo?.token

    fun getRefreshToken(): String? = userInfo?.refreshToken
}
