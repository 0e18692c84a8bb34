/*
 * Drives AlbumActivity under Robolectric against the shared ServerRule server. Each test opens the
 * page through its route, waits on the main looper for the network answers, then acts on the view
 * binding and AlbumViewModel. The first test follows the header, load more, the order toggle, a
 * tapped song, the introduction dialog and collecting. The other two tests cover a failing detail
 * and how currentPage moves when pages fail. setUp resets the player and signs the user out before
 * each test.
 */
package com.welmenia.media.music.ui

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.therouter.TheRouter
import com.welmenia.media.ServerRule
import com.welmenia.media.music.awaitMain
import com.welmenia.media.music.databinding.MusicActivityAlbumBinding
import com.welmenia.media.music.model.ListState
import com.welmenia.media.music.resetPlayer
import com.welmenia.media.music.ui.activity.AlbumActivity
import com.welmenia.media.music.ui.activity.MusicPlayActivity
import com.welmenia.media.music.ui.adapter.AlbumAdapter
import com.welmenia.media.music.viewmodels.AlbumViewModel
import com.welmenia.media.provider.music.MUSIC_ALBUM
import com.welmenia.media.style.api.DefaultApi
import com.welmenia.media.style.music.MusicPlayerManager
import com.welmenia.media.utils.UserSaved
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AlbumActivityTest {

    /**
     * One server serves the whole class; ClassRule with JvmField exposes it as the public static
     * field JUnit requires.
     */
    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule()
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<AlbumActivity>
    private lateinit var binding: MusicActivityAlbumBinding
    /**
     * These are getters because binding and controller exist only after open has run.
     */
    private val adapter get() = binding.recyclerView.adapter as AlbumAdapter
    /**
     * ViewModelProvider on the activity returns the instance the page itself uses, so the test can
     * read and drive the page's state.
     */
    private val viewModel get() = ViewModelProvider(controller.get())[AlbumViewModel::class.java]

    @Before
    fun setUp() {
        resetPlayer()
        // The user starts signed out, so the collect click has to sign in first.
        UserSaved.userInfo = null
    }

    @After
    fun tearDown() {
        // This requires open to have run, because controller is lateinit.
        controller.pause().stop().destroy()
    }

    /** The page as the app opens it: by its route with the album id. */
    private fun open(albumId: String) {
        // Robolectric's shadow application only records the started intent. The next line builds
        // the activity from it, so the route's extras arrive as the app sends them.
        TheRouter.build(MUSIC_ALBUM).withString("id", albumId).navigation()
        controller = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible()
        // The first child of the content frame is the root of the inflated layout.
        binding = MusicActivityAlbumBinding.bind(controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    /** Lets [millis] of the main looper's time pass (animations, delays, the click throttle). */
    private fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Titles are read in adapter order to check appended pages and the reversed order.
     */
    private fun titles() = adapter.data.map { it.title }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun albumPageShowsItsDetailPagesOrdersPlaysAndCollects() {
        // The view count is read before opening so the number on the page can be compared with the
        // interaction endpoint's answer.
        val viewCount = runBlocking { DefaultApi.getInteractionStatus("a2").first().statistics?.viewCount }
        open("a2")
        // The first page holds ten of the album's twelve songs.
        awaitMain { adapter.itemCount == 10 }
        assertEquals("江行十二回", binding.tvAlbumName.text.toString())
        assertEquals("主播阿杰", binding.tvAuthor.text.toString())
        // The play-all label shows the total of twelve even though only ten songs are loaded.
        assertEquals("(12)", binding.tvPlayAll.text.toString())
        assertEquals(viewCount.toString(), binding.tvPlayNum.text.toString())
        assertEquals("第一回 出发", titles().first())
        assertTrue(binding.llPlayAll.isEnabled)

        // Load more appends the last two songs, and no more is left.
        binding.refreshLayout.autoLoadMore()
        // pass keeps the looper clock moving, so delayed work from load more can run while
        // waiting.
        awaitMain { pass(50); adapter.itemCount == 12 }
        assertEquals("第十二回 尾声", titles().last())
        // Ten plus the two appended songs reach the total of twelve, so noMoreData becomes true.
        assertEquals(true, viewModel.noMoreData.value)

        // The order button flips its label and reloads the first page in reverse.
        binding.tvOrder.performClick()
        // Reversing puts song twelve first.
        awaitMain { titles().firstOrNull() == "第十二回 尾声" }
        assertEquals("倒序", binding.tvOrder.text.toString())
        // Only the first page is reloaded, so the list shrinks back to ten.
        assertEquals(10, adapter.itemCount)

        // A tapped song plays the list from there, and the player opens.
        binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The song starts playing on the click itself, before any delay passes.
        assertEquals(adapter.data[1].id, MusicPlayerManager.getNowPlayingSongId())
        // The player page is started only after time passes on the looper.
        pass(600)
        assertEquals(MusicPlayActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // The introduction's "more" opens the whole of it in its dialog.
        val intro = binding.tvIntroduction.text as Spanned
        // single() also asserts that the introduction holds exactly one clickable span.
        intro.getSpans(0, intro.length, ClickableSpan::class.java).single().onClick(binding.tvIntroduction)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog shows the whole introduction in the standard message view.
        assertTrue(dialog.findViewById<TextView>(android.R.id.message).text.startsWith("一位说书人"))
        dialog.dismiss()

        // Collecting signs in first; collecting again uncollects.
        binding.ivCollect.performClick()
        awaitMain { binding.ivCollect.text.toString() == "已收藏" }
        // The click signed the user in on the way, since setUp cleared the user.
        assertTrue(UserSaved.isLogin)
        // This waits out the click throttle so the second click is not dropped.
        pass(600)
        binding.ivCollect.performClick()
        awaitMain { binding.ivCollect.text.toString() == "收藏" }
    }

    @Test
    fun failingDetailShowsTheErrorViewWhoseBackClosesThePage() {
        open("missing")
        // The back button of the error view appears once the detail request for the unknown id
        // fails.
        awaitMain { binding.rootStateLayout.findViewById<View>(com.welmenia.media.music.R.id.iv_back)?.isShown == true }
        assertEquals("专辑不存在", ShadowToast.getTextOfLatestToast())
        binding.rootStateLayout.findViewById<View>(com.welmenia.media.music.R.id.iv_back).performClick()
        // Back on the error view finishes the activity.
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun pagesAdvanceOnlyOnSuccessAndOnlyAFailedFirstPageShowsTheError() {
        open("a2")
        awaitMain { adapter.itemCount == 10 }
        // After page 1 loads, currentPage already names the next page to ask for, 2.
        assertEquals(2, viewModel.currentPage)
        val failures = mutableListOf<ListState>()
        // The collector runs in the activity's lifecycleScope, so it ends when the activity is
        // destroyed. Only failed ListStates are kept.
        controller.get().lifecycleScope.launch {
            viewModel.singleUiStateFlow.collect { if (it is ListState && !it.state) failures += it }
        }

        // A failed later page keeps the songs shown and its page number.
        viewModel.id = "missing"
        viewModel.loadmore()
        awaitMain { failures.size == 1 }
        assertEquals(10, adapter.itemCount)
        // A failed load leaves the page counter where it was.
        assertEquals(2, viewModel.currentPage)
        assertTrue(binding.recyclerView.isShown)

        // A failed first page shows the list's error view.
        viewModel.refresh()
        // refresh asks for page 1 again, and its failure hides the list behind the error view.
        awaitMain { !binding.recyclerView.isShown }
        // The counter stays at 1 because the failed first page did not advance it.
        assertEquals(1, viewModel.currentPage)

        // The next load asks for the same page again.
        viewModel.id = "a2"
        // With the id valid again, loadmore asks for page 1, refills ten songs and advances
        // currentPage to 2.
        viewModel.loadmore()
        awaitMain { binding.recyclerView.isShown }
        assertEquals(2, viewModel.currentPage)
        assertEquals(10, adapter.itemCount)
    }
}
