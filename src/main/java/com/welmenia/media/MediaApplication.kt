package com.welmenia.media

import a.RouterMap__TheRouter__298225674
import a.RouterMap__TheRouter__399430025
import a.RouterMap__TheRouter__508311396
import a.RouterMap__TheRouter__665351772
import android.app.Application
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.therouter.TheRouter

/**
 * The program's start. No Gradle plugin registers the route tables here, so the app does it.
 */
class MediaApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // utilcodex's own start (a provider of its manifest, not merged here)
        Utils.init(this)
        // TheRouter's context for navigation without one (its library's content provider sets it
        // where the manifest merger adds that provider).
        com.therouter.setContext(this)
        MMKV.initialize(this)
        TheRouter.init(this)
        RouterMap__TheRouter__298225674.addRoute()
        RouterMap__TheRouter__399430025.addRoute()
        RouterMap__TheRouter__665351772.addRoute()
        RouterMap__TheRouter__508311396.addRoute()
    }
}
