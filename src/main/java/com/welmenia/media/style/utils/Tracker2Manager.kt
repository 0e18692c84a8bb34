package com.welmenia.media.style.utils

/** The second statistics tracker: the same events under its own name. */
class Tracker2Manager private constructor() : TrackerManager("tracker2") {

    companion object {
        private val instance = Tracker2Manager()

        @JvmStatic
        fun getInstance(): Tracker2Manager = instance
    }
}
