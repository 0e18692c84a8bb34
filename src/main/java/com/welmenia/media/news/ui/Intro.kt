package com.welmenia.media.news.ui

import android.content.Context
import com.therouter.TheRouter
import com.welmenia.media.provider.music.MUSIC_ALBUM
import com.welmenia.media.provider.music.MUSIC_RADIO_STATION
import com.welmenia.media.style.model.DataListModel

/** jumpContentType of an album: opens the album page. */
const val JUMP_CONTENT_TYPE_ALBUM = "10"

/** jumpContentType of a radio station: opens the radio station page. */
const val JUMP_CONTENT_TYPE_RADIO = "11"

/**
 * Opens an item by its jump fields on its page, jumpId naming what it shows. columnId and
 * columnName tell the column it is opened from. A null item, or a type this program has no page
 * for, opens nothing.
 */
fun DataListModel?.intro(columnId: String? = null, columnName: String? = null, context: Context) {
    when (this?.jumpContentType) {
        JUMP_CONTENT_TYPE_ALBUM -> TheRouter.build(MUSIC_ALBUM).withString("id", jumpId).navigation(context)
        JUMP_CONTENT_TYPE_RADIO -> TheRouter.build(MUSIC_RADIO_STATION).withString("jumpId", jumpId).navigation(context)
    }
}
