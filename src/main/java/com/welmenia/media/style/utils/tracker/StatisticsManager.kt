package com.welmenia.media.style.utils.tracker

import com.welmenia.media.style.utils.TrackerManager

/** The statistics of the app's use; trackerStop tells that the app exits. */
class StatisticsManager private constructor() : TrackerManager("statistics") {

    fun trackerStop() = track("stop")

    companion object {
        private val instance = StatisticsManager()

        @JvmStatic
        fun getInstance(): StatisticsManager = instance
    }
}
