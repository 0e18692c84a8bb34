package com.welmenia.media.style.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.welmenia.media.style.R
import com.welmenia.media.style.music.MusicPlayerManager

/**
 * The sleep timer: its dialog offers off and a few times, and playback pauses when the chosen time
 * has passed. A new choice replaces the running timer.
 */
class TimingCloseHelper private constructor() {

    private val handler = Handler(Looper.getMainLooper())
    private val close = Runnable { MusicPlayerManager.pauseMusic() }

    fun showDialog(activity: Activity) {
        val minutes = activity.resources.getIntArray(R.array.style_timing_close_minutes)
        AlertDialog.Builder(activity)
            .setTitle(R.string.music_timing_close)
            .setItems(R.array.style_timing_close_items) { _, which ->
                handler.removeCallbacks(close)
                if (minutes[which] > 0) {
                    handler.postDelayed(close, minutes[which] * 60_000L)
                }
            }
            .show()
    }

    companion object {
        private val instance = TimingCloseHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
