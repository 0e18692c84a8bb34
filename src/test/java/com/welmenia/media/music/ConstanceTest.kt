/*
 * Checks that convertMusic and convertAlbum turn one MusicDetailModel into the same player info:
 * the id, static paths joined to GlobalConfig's base URL, cover, type and decode flag. Duration is
 * set only when length is a plain whole number.
 */
package com.welmenia.media.music

import com.welmenia.media.global.GlobalConfig
import com.welmenia.media.music.model.MusicDetailModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConstanceTest {

    /**
     * Arguments follow the constructor's positions, and only length and audioUrl vary between
     * cases.
     */
    private fun model(length: String?, audioUrl: String?) = MusicDetailModel(
        "s9", 1, "歌", "人", audioUrl, length, "/static/c.png", null, null, null, null, null, 1, 1
    )

    @Test
    fun convertersFillTheSameFields() {
        // Relative paths are expected as this base with the path appended as is, e.g. base +
        // "static/a.mp3".
        val base = GlobalConfig.instance.baseStaticUrl
        val music = model("180", "static/a.mp3").convertMusic()
        val album = model("180", "static/a.mp3").convertAlbum()
        for (info in listOf(music, album)) {
            assertEquals("s9", info.songId)
            assertEquals(base + "static/a.mp3", info.songUrl)
            assertEquals(base + "static/c.png", info.songCover)
            assertNull(info.backgroundImg)
            assertEquals(180L, info.duration)
            assertEquals(1, info.type)
            assertEquals(false, info.decode)
        }
        assertEquals("歌", album.songName)
        // An absolute URL is expected to pass through without the base in front.
        assertEquals("https://m.example/a.mp3", model(null, "https://m.example/a.mp3").convertMusic().songUrl)
    }

    @Test
    fun lengthMustBeAWholeNumber() {
        // Only a string of whole digits such as "180" gives a duration (180L). "3:00", "2.5" and
        // null all leave it null.
        assertNull(model("3:00", null).convertMusic().duration)
        assertNull(model(null, null).convertAlbum().duration)
        assertNull(model("2.5", null).convertMusic().duration)
    }
}
