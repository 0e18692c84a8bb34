package com.welmenia.media.utils

import com.welmenia.media.persistence.MMKVAppSettings

/**
 * The app's font. The tenant's configs set it until the user sets one by choosing a template.
 */
object FontUtils {

    fun setFont(fontType: String?) {
        MMKVAppSettings.fontType = fontType
    }

    fun setUserSetFont(userSetFont: Boolean) {
        MMKVAppSettings.userSetFont = userSetFont
    }

    fun isUserSetFont(): Boolean = MMKVAppSettings.userSetFont
}
