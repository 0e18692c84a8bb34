/*
 * Reports whether the device has a network connection, through NetworkUtils.
 */
package com.welmenia.media.utils

import com.blankj.utilcode.util.NetworkUtils

object NetworkTools {

    fun isConnected(): Boolean = NetworkUtils.isConnected()
}
