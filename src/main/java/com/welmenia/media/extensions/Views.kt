package com.welmenia.media.extensions

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * A click listener that ignores clicks coming less than [interval] ms after the last one it ran.
 */
fun View.throttleClick(interval: Long = 500L, block: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= interval) {
            last = now
            block(it)
        }
    }
}

/** Inflates [res] with this group's layout params, not attached. */
fun ViewGroup.layoutInflater(@LayoutRes res: Int): View =
    LayoutInflater.from(context).inflate(res, this, false)
