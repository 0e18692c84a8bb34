package com.welmenia.media.provider.music

import com.therouter.TheRouter
import com.therouter.router.Navigator

/** The album page's route (music route table); its parameter "id" is the album. */
const val MUSIC_ALBUM = "/music/album"

/** The radio station page's route (music route table). */
const val MUSIC_RADIO_STATION = "/music/radioStation"

/** Opens the radio station page by its route, [block] adding the extras (the station as jumpId). */
fun startRadioStation(block: Navigator.() -> Unit = {}) {
    TheRouter.build(MUSIC_RADIO_STATION).apply(block).navigation()
}
