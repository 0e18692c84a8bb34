package com.welmenia.media.provider.main

import android.content.Intent
import com.therouter.TheRouter
import com.therouter.router.Navigator

/** Opens the main screen anew by its route, closing the screens open; [block] adds the extras. */
fun startMain(block: Navigator.() -> Unit = {}) {
    TheRouter.build("/app/main")
        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .apply(block)
        .navigation()
}
