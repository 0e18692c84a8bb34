/*
 * Exercises MusicPlayActivity with Robolectric's media player and the ServerRule server. Each test
 * either fills MusicPlayerManager's shared play list or leaves it empty. It then starts the player
 * through startPlayMusic or MusicPlayActivity.toActivity and builds the activity from a recorded
 * intent. The tests cover playing from the bottom tab, from an album position and by jump id,
 * sign-in on like and collect, and the playlist sheet that posts KEY_PLAY_SONG. Every controller
 * built is kept so tearDown can destroy each one.
 */
package com.welmenia.media.music.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welmenia.media.ServerRule
import com.welmenia.media.music.KEY_PLAY_SONG
import com.welmenia.media.music.awaitMain
import com.welmenia.media.music.databinding.MusicActivityMusicMianBinding
import com.welmenia.media.music.databinding.MusicPlaylistFragmentBinding
import com.welmenia.media.music.resetPlayer
import com.welmenia.media.music.serverAlbum
import com.welmenia.media.music.ui.activity.MusicPlayActivity
import com.welmenia.media.provider.music.startPlayMusic
import com.welmenia.media.style.music.MusicPlayerManager
import com.welmenia.media.style.music.repo.MusicRepositoryManager
import com.welmenia.media.utils.UserSaved
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MusicPlayActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule()
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every controller built by openStarted goes here so that tearDown reaches it.
     */
    private val controllers = mutableListOf<ActivityController<MusicPlayActivity>>()

    @Before
    fun setUp() = resetPlayer()

    /**
     * When a test fails before opening, the list is empty and tearDown does nothing.
     */
    @After
    fun tearDown() = controllers.forEach { it.pause().stop().destroy() }

    /** The player as the app opens it: the intent its caller started. */
    private fun openStarted(): MusicActivityMusicMianBinding {
        // The next intent Robolectric recorded as started carries the extras exactly as the caller
        // set them.
        val intent: Intent = shadowOf(app).nextStartedActivity
        val controller = Robolectric.buildActivity(MusicPlayActivity::class.java, intent).setup().visible()
        controllers += controller
        return MusicActivityMusicMianBinding.bind(controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    private fun openPlaylist(binding: MusicActivityMusicMianBinding): MusicPlaylistFragmentBinding {
        // The playlist button adds a fragment to the first activity opened, controllers[0].
        binding.interactPlaylist.performClick()
        val fragments = controllers[0].get().supportFragmentManager
        awaitMain { fragments.fragments.isNotEmpty() }
        // The newest fragment is taken to be the playlist sheet.
        return MusicPlaylistFragmentBinding.bind(fragments.fragments.last().requireView())
    }

    @Test
    fun bottomTabWithEmptyPlaylistPlaysAShuffledSong() {
        startPlayMusic { withBoolean("openByBottom", true) }
        val binding = openStarted()
        // resetPlayer left the list empty, so the activity chooses a song itself, and the list
        // becomes just that song.
        awaitMain { MusicPlayerManager.isPlaying() }
        val song = MusicPlayerManager.getNowPlaying()!!
        assertEquals(listOf(song), MusicPlayerManager.playList)
        awaitMain { binding.tvSongName.text == song.songName }
    }

    @Test
    fun playerShowsAndControlsTheAlbumPlayedFromAPosition() {
        // Index 1 of the album s1, s2, s3 makes s2 the starting song.
        startPlayMusic(serverAlbum(), 1) {}
        MusicPlayActivity.toActivity(app, null, false)
        val binding = openStarted()
        // 04:00 is the 240 000 ms that resetPlayer gives every song: 240 s, which is 4 min.
        awaitMain { MusicPlayerManager.isPlaying() && binding.tvTotalTime.text == "04:00" }
        assertEquals("午间快讯", binding.tvSongName.text.toString())
        // The album is written to the repository in list order, and not at once, hence the wait.
        val stored = MusicRepositoryManager().buildMusicRepository()
        awaitMain { stored.getAll().map { it.songId } == listOf("s1", "s2", "s3") }
        assertEquals("主播小林", binding.tvArtist.text.toString())
        assertEquals("00:00", binding.tvCurrentTime.text.toString())
        assertTrue(binding.ivPlay.isSelected)

        // The pause reaches the manager at once; only the button's selected state needs the
        // looper.
        binding.ivPlay.performClick()
        assertFalse(MusicPlayerManager.isPlaying())
        awaitMain { !binding.ivPlay.isSelected }
        binding.ivPlay.performClick()
        assertTrue(MusicPlayerManager.isPlaying())

        // Next moves from s2 to s3, and previous returns to s2.
        binding.ivNext.performClick()
        awaitMain { binding.tvSongName.text == "晚间故事" }
        binding.ivPrev.performClick()
        awaitMain { binding.tvSongName.text == "午间快讯" }

        // Posting a song id on KEY_PLAY_SONG switches playback to that song of the list, here s1.
        LiveEventBus.get(KEY_PLAY_SONG, String::class.java).post("s1")
        awaitMain { binding.tvSongName.text == "清晨新闻" && MusicPlayerManager.isPlaying() }
    }

    @Test
    fun jumpIdFetchesTheSongIntoThePlaylist() {
        startPlayMusic(serverAlbum(), 0) {}
        // s4 is not in the album, so it is fetched and placed at the head of the list, ahead of
        // s1, s2 and s3.
        MusicPlayActivity.toActivity(app, "s4", false)
        val binding = openStarted()
        awaitMain { MusicPlayerManager.getNowPlayingSongId() == "s4" && binding.tvSongName.text == "城市声音" }
        assertEquals(listOf("s4", "s1", "s2", "s3"), MusicPlayerManager.playList.map { it.songId })
        // The fetched song's URL is already absolute and is kept as given.
        assertEquals("https://media.example/s4.mp3", MusicPlayerManager.playList[0].songUrl)
    }

    @Test
    fun signedOutLikeAndCollectSignInFirst() {
        UserSaved.userInfo = null
        // The jump id is opened with the play list left empty by resetPlayer and the user signed
        // out.
        MusicPlayActivity.toActivity(app, "s4", false)
        val binding = openStarted()
        // This waits for both counters to show numbers before they are parsed below.
        awaitMain { binding.tvLike.text.all(Char::isDigit) && binding.tvCollect.text.all(Char::isDigit) }
        val likes = binding.tvLike.text.toString().toInt()
        val collects = binding.tvCollect.text.toString().toInt()

        binding.interactLike.performClick()
        // One like raises the shown count by exactly one after the sign-in the click triggers.
        awaitMain { binding.ivLike.isSelected && binding.tvLike.text == "${likes + 1}" }
        assertTrue(UserSaved.isLogin)
        binding.interactCollect.performClick()
        awaitMain { binding.ivCollect.isSelected && binding.tvCollect.text == "${collects + 1}" }
    }

    @Test
    fun playlistPostsPlaySongForAnotherSongAndRedraws() {
        startPlayMusic(serverAlbum(), 0) {}
        MusicPlayActivity.toActivity(app, null, false)
        val binding = openStarted()
        awaitMain { MusicPlayerManager.isPlaying() }
        val posted = mutableListOf<String>()
        // observeForever needs no lifecycle owner, so every post in the test is recorded.
        LiveEventBus.get(KEY_PLAY_SONG, String::class.java).observeForever { posted += it }
        val list = openPlaylist(binding)
        // Row 2 exists only once the sheet has laid out all three songs.
        awaitMain { list.recyclerView.findViewHolderForAdapterPosition(2) != null }
        fun row(position: Int) = list.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
        fun playingMark(position: Int) = row(position).findViewById<View>(com.welmenia.media.music.R.id.iv_playing)

        val looper = shadowOf(Looper.getMainLooper())
        // Tapping row 0, the song already playing, posts nothing and keeps its mark.
        row(0).performClick()
        looper.idleFor(Duration.ofMillis(100))
        assertEquals(emptyList<String>(), posted)
        assertEquals(View.VISIBLE, playingMark(0).visibility)

        Thread.sleep(500) // the rows' clicks are debounced by the wall clock
        row(2).performClick()
        // The post is delayed: nothing has arrived after 40 ms, and the next 10 ms release it, so
        // the delay is over 40 and at most 50 ms.
        looper.idleFor(Duration.ofMillis(40))
        assertEquals(emptyList<String>(), posted)
        looper.idleFor(Duration.ofMillis(10))
        awaitMain { posted == listOf("s3") && MusicPlayerManager.getNowPlayingSongId() == "s3" }
        awaitMain { MusicPlayerManager.isPlaying() && playingMark(2).visibility == View.VISIBLE }
        // The previous row's mark becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, playingMark(0).visibility)

        MusicPlayerManager.pauseMusic()
        // While paused, even the playing row hides its mark.
        awaitMain { playingMark(2).visibility == View.INVISIBLE }
    }

    @Test
    fun playlistShowsItsEmptyView() {
        MusicPlayActivity.toActivity(app, null, false)
        val binding = openStarted()
        val list = openPlaylist(binding)
        // The play list is empty, so the list view is hidden.
        assertEquals(View.GONE, list.recyclerView.visibility)
        // Besides the list, the state layout holds exactly one more child, its empty view.
        assertEquals(1, list.stateLayout.childCount - 1)
    }
}
