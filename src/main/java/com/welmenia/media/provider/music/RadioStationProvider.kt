package com.welmenia.media.provider.music

import com.therouter.TheRouter
import com.therouter.router.Navigator

/** Opens the radio station page by its route, [block] adding the extras (the station as jumpId). */
fun startRadioStation(block: Navigator.() -> Unit = {}) {
    TheRouter.build("/music/radioStation").apply(block).navigation()
}
