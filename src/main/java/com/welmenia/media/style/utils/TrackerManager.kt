/*
 * Reports foreground and background events to the server, tagged with the tracker name passed in,
 * so a subclass reuses the logic under another name. registerAppLifeCycle adds one set of activity
 * callbacks that counts started screens: the count reaching zero sends background, and the next
 * start after that sends foreground. unregisterAppLifeCycle or release removes them, after which
 * they can be registered again. Every send runs in one MainScope shared by all instances.
 */
package com.welmenia.media.style.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.blankj.utilcode.util.Utils
import com.welmenia.media.style.api.DefaultApi
import com.welmenia.media.style.base.generateDataFlow
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Sends the app's use to the statistics server under its tracker name: the app coming to the
 * foreground, and, once the app's life cycle is registered, going to the background and back.
 */
open class TrackerManager internal constructor(private val tracker: String) {

    private var lifeCycle: Application.ActivityLifecycleCallbacks? = null

    fun trackerForeground() = track("foreground")

    fun registerAppLifeCycle() {
        // A second call is ignored, so the callbacks are never registered twice and no event is
        // sent twice.
        if (lifeCycle != null) return
        lifeCycle = object : Application.ActivityLifecycleCallbacks {
            private var started = 0
            private var background = false

            override fun onActivityStarted(activity: Activity) {
                started++
                if (background) {
                    background = false
                    track("foreground")
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // Screens started before the registration are not counted.
                started = maxOf(started - 1, 0)
                // Example: screens A and B started make the count 2; stopping both brings it to 0
                // and sends background once, and the background flag keeps a later stop from
                // sending it again.
                if (started == 0 && !background) {
                    background = true
                    track("background")
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }.also { Utils.getApp().registerActivityLifecycleCallbacks(it) }
    }

    fun unregisterAppLifeCycle() {
        lifeCycle?.let { Utils.getApp().unregisterActivityLifecycleCallbacks(it) }
        lifeCycle = null
    }

    fun release() = unregisterAppLifeCycle()

    /** A failed send is dropped. */
    protected fun track(event: String) {
        scope.launch {
            DefaultApi.service.track(mapOf("tracker" to tracker, "event" to event))
                .generateDataFlow()
                .catch { }
                .collect { }
        }
    }

    companion object {
        private val scope = MainScope()

        private val instance = TrackerManager("tracker")

        @JvmStatic
        fun getInstance(): TrackerManager = instance
    }
}
