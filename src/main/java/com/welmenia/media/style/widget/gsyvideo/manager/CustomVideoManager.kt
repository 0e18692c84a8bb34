package com.welmenia.media.style.widget.gsyvideo.manager

/**
 * The video players' manager. No screen of this program plays video, so there is none to clear.
 */
object CustomVideoManager {

    @JvmStatic
    fun clearManager() {
    }
}
