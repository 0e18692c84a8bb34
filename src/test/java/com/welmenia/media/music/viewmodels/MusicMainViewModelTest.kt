/*
 * Drives MusicMainViewModel against the class-wide ServerRule server. It checks three results of
 * its calls: rows in the music repository, MusicPlayerManager.playList, and the view model's
 * UiState LiveData. setUp calls resetPlayer before each test. Effects that land later are waited
 * for with awaitMain on a condition. stored() turns each repository row into its id plus ':album'
 * or ':song', so one list comparison checks both order and row kind.
 */
package com.welmenia.media.music.viewmodels

import com.welmenia.media.ServerRule
import com.welmenia.media.music.awaitMain
import com.welmenia.media.music.convertMusic
import com.welmenia.media.music.resetPlayer
import com.welmenia.media.music.serverAlbum
import com.welmenia.media.network.state.UiState
import com.welmenia.media.style.music.AlbumInfo
import com.welmenia.media.style.music.MusicPlayerManager
import com.welmenia.media.style.music.repo.MusicRepositoryManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MusicMainViewModelTest {

    companion object {
        /**
         * ClassRule runs the server once around the whole class, so any data it keeps is shared by
         * every test here.
         */
        @ClassRule
        @JvmField
        val server = ServerRule()
    }

    private val viewModel = MusicMainViewModel()
    private val repository = MusicRepositoryManager().buildMusicRepository()

    @Before
    fun setUp() = resetPlayer()

    /** The stored playlist as "id:table" (single song or album row). */
    private fun stored() = repository.getAll().map { it.songId + if (it is AlbumInfo) ":album" else ":song" }

    /**
     * Unwraps a Success; a null or Error state fails the test with a cast exception rather than an
     * assertion message.
     */
    private fun <T> UiState<T>?.data() = (this as UiState.Success<T>).data

    @Test
    fun playlistStorageRules() {
        val album = serverAlbum()
        viewModel.addPlayList(album[0].convertMusic().apply { songId = "x1" })
        awaitMain { stored() == listOf("x1:song") }
        // The album replaces the earlier x1 song: afterwards only the three album rows are stored.
        viewModel.setAlbumPlayList(album)
        awaitMain { stored() == listOf("s1:album", "s2:album", "s3:album") }

        // s2 is already an album row; adding it alone puts it first in the player list and turns
        // its stored row into a song row, with no duplicate.
        viewModel.addPlayList(album[1].convertMusic())
        assertEquals("s2", MusicPlayerManager.playList[0].songId)
        awaitMain { stored() == listOf("s2:song", "s1:album", "s3:album") }

        val renamed = album[0].copy(title = "改名")
        viewModel.updateMusic(renamed)
        viewModel.updateMusic(album[1].copy(title = "新名", length = "3:00"))
        awaitMain { repository.getAll().map { it.songName } == listOf("新名", "改名", "晚间故事") }
        // The test expects getById to find s2, held as a song row, but not s1, held only as an
        // album row. It also expects the update's length of 3:00 not to become the stored
        // duration.
        assertNull(runBlocking { repository.getById("s2") }!!.duration)
        assertNull(runBlocking { repository.getById("s1") })

        // Deletes reach both kinds of row, leaving only s1's album row.
        viewModel.deleteMusic("s2")
        viewModel.deleteMusic("s3")
        awaitMain { stored() == listOf("s1:album") }
    }

    @Test
    fun requestsFillTheirUiStates() {
        MusicPlayerManager.playMusicByInfo(serverAlbum()[0].convertMusic())
        viewModel.getShuffleMusic()
        awaitMain { viewModel.shuffleUiState.value != null }
        // s1 was just started, so the shuffle pick is expected to be another song.
        assertNotEquals("s1", viewModel.shuffleUiState.value.data().id)

        viewModel.getMusicInfoAddPlaylist("s2")
        awaitMain { viewModel.musicUiState.value != null }
        assertEquals("s2", viewModel.musicUiState.value.data().id)
        assertEquals(listOf("s1", "s2", "s3"), MusicPlayerManager.playList.map { it.songId })
        assertEquals(3, viewModel.albumUiState.value.data().size)

        viewModel.getMusicInteract(viewModel.musicUiState.value.data())
        awaitMain { viewModel.interactUiState.value != null }
        assertEquals("a1", viewModel.interactUiState.value.data().albumId)
        assertEquals(false, viewModel.interactUiState.value.data().interactive?.status?.isLike)

        // albumUiState already holds the earlier Success, so the wait checks for the new order, s3
        // first, rather than for a non-null value.
        viewModel.getAlbumAllMusicAddPlaylist("a1", 0)
        awaitMain { viewModel.albumUiState.value.data()[0].id == "s3" }
        assertEquals(listOf("s3", "s2", "s1"), MusicPlayerManager.playList.map { it.songId })

        viewModel.getMusicInfoAddPlaylist("none")
        awaitMain { viewModel.musicUiState.value is UiState.Error }
        assertEquals("音频不存在", (viewModel.musicUiState.value as UiState.Error).throwable?.message)
    }

    @Test
    fun aNewerMusicInfoRequestCancelsTheOlder() {
        val states = mutableListOf<UiState<*>>()
        viewModel.infoUiState.observeForever { states += it }
        viewModel.getCurPlayingMusicInfo("s1")
        viewModel.getCurPlayingMusicInfo("none")
        awaitMain { states.isNotEmpty() }
        // Gives the s1 request time to answer and the main looper a turn to deliver it, so
        // single() would fail if the older request had not been cancelled.
        Thread.sleep(300)
        awaitMain { true }
        assertEquals("音频不存在", (states.single() as UiState.Error).throwable?.message)
    }
}
