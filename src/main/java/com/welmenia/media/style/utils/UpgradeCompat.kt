package com.welmenia.media.style.utils

/**
 * The app upgrade's download and dialog. The main screen's check does not show its answer in
 * this program, so nothing is held to release.
 */
class UpgradeCompat private constructor() {

    fun release() {
    }

    companion object {
        private val instance = UpgradeCompat()

        @JvmStatic
        fun getInstance(): UpgradeCompat = instance
    }
}
