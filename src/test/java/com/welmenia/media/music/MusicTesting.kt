package com.welmenia.media.music

import android.os.Looper
import com.welmenia.media.music.api.Api
import com.welmenia.media.music.model.MusicDetailModel
import com.welmenia.media.style.base.generateDataFlow
import com.welmenia.media.style.music.MusicPlayerManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** Runs the main looper until [done] holds (requests answer on other threads), at most 10 s. */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done() || System.currentTimeMillis() > end) break
        Thread.sleep(20)
    }
    assertTrue(done())
}

/** The audio device under Robolectric: every song loads at once and lasts four minutes. */
fun resetPlayer() {
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(240_000, 0) }
    MusicPlayerManager.stopMusic()
    MusicPlayerManager.updatePlayList(mutableListOf())
}

/** Album a1 of the server's data, in order: s1, s2, s3. */
fun serverAlbum(): List<MusicDetailModel> = runBlocking { Api.getAlbumAllList("a1", 1).generateDataFlow().first() }
