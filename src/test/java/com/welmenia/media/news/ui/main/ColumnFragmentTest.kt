/*
 * Opens ColumnFragment the way the app does, through TheRouter's /news/navigation route inside a
 * bare AppCompatActivity. It checks the tabs, pager, list clicks, EventBus posts and state views
 * against the class-wide ServerRule server. open() rebinds the shared binding to the latest
 * fragment's view, so tab() and shownState() always read the last page opened. Server answers
 * arrive later, so each check first polls with await.
 */
package com.welmenia.media.news.ui.main

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.therouter.TheRouter
import com.welmenia.media.ServerRule
import com.welmenia.media.news.R
import com.welmenia.media.news.databinding.NewsFragmentColumnBinding
import com.welmenia.media.news.model.ColumnTabEvent
import com.welmenia.media.news.ui.adapter.ColumnTabAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ColumnFragmentTest {

    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule()

        /** Lets the server answer and the main thread take the answer, until the condition holds. */
        fun await(condition: () -> Boolean) {
            // The main looper is idled before each check so answers already posted to it run
            // first. 250 rounds with a 20 ms sleep allow about 5 s before the final assertTrue
            // fails the test.
            for (i in 0 until 250) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(20)
            }
            assertTrue(condition())
        }
    }

    /**
     * Set by open(); reading it before any open() throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: NewsFragmentColumnBinding

    /** The page as the app starts it: by its route, in a screen. */
    private fun open(jumpId: String, isImmersion: Boolean = false, isTopSearch: Boolean = false): ColumnFragment {
        // setup() takes the activity through create, start and resume, so the fragment can be
        // added and shown at once.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = TheRouter.build("/news/navigation")
            .withString("jumpId", jumpId)
            .withBoolean("isImmersion", isImmersion)
            .withBoolean("isTopSearch", isTopSearch)
            .createFragment<ColumnFragment>()!!
        // commitNow adds the fragment synchronously, so requireView() on the next line already has
        // a view.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        binding = NewsFragmentColumnBinding.bind(fragment.requireView())
        return fragment
    }

    /**
     * Gives the text of the first visible child of stateLayout, or null when that child is not a
     * TextView or no child is visible.
     */
    private fun shownState(): String? = (0 until binding.stateLayout.childCount)
        .map { binding.stateLayout.getChildAt(it) }
        .firstOrNull { it.isVisible }
        .let { (it as? TextView)?.text?.toString() }

    private fun tab(index: Int) = binding.dslTabLayout.getChildAt(index)

    @Test
    fun childColumnsAreTabsOverTheirPagesAndAnItemOpensItsPage() {
        open("news")
        await { binding.dslTabLayout.childCount == 3 }
        assertEquals("推荐", tab(0).findViewById<TextView>(R.id.tv_title).text.toString())
        // The icon column shows its icon, not its title.
        assertTrue(tab(1).findViewById<View>(R.id.iv_image).isVisible)
        assertEquals("", tab(1).findViewById<TextView>(R.id.tv_title).text.toString())
        assertFalse(tab(0).findViewById<View>(R.id.iv_image).isVisible)
        assertTrue(binding.divider.isVisible)

        // Tabs and pager stay in step both ways: a tab click moves the pager, and moving the pager
        // moves the tab index.
        tab(2).performClick()
        assertEquals(2, binding.viewPager.currentItem)
        binding.viewPager.currentItem = 0
        assertEquals(0, binding.dslTabLayout.currentItemIndex)

        // The first page's root view is its RecyclerView; position 1 is clicked only after waiting
        // for it to be bound.
        val list = (binding.viewPager.adapter as ColumnTabAdapter).getItem(0).requireView() as RecyclerView
        await { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Robolectric records activities started through the application instead of launching
        // them, so the target class and extras can be read here.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.welmenia.media.music.ui.activity.RadioStationActivity", opened.component!!.className)
        assertEquals("r2", opened.getStringExtra("jumpId"))
    }

    @Test
    fun defaultTabIsActiveIdxOrTheFirstWhenOutOfRange() {
        // video is expected to open on its second tab, while local, with a single tab, stays on
        // index 0.
        open("video")
        await { binding.dslTabLayout.childCount == 2 }
        assertEquals(1, binding.dslTabLayout.currentItemIndex)
        assertEquals(1, binding.viewPager.currentItem)

        open("local")
        await { binding.dslTabLayout.childCount == 1 }
        assertEquals(0, binding.dslTabLayout.currentItemIndex)
    }

    @Test
    fun immersionPagePostsTheShownTabsBackground() {
        val events = mutableListOf<ColumnTabEvent>()
        val subscriber = object {
            @Subscribe
            fun onEvent(event: ColumnTabEvent) {
                events += event
            }
        }
        // Registered before open() so the event for the default tab is not missed. The default bus
        // is process-wide, hence the unregister in finally.
        EventBus.getDefault().register(subscriber)
        try {
            open("video", isImmersion = true, isTopSearch = true)
            await { events.isNotEmpty() }
            // Each event carries the shown tab's image path and its index: first tab 1, the
            // default, then tab 0 after the click.
            assertEquals(ColumnTabEvent("static/g1525/column/video-hot.png", 1), events[0])
            tab(0).performClick()
            await { events.size == 2 }
            assertEquals(ColumnTabEvent("static/g1525/column/video-new.png", 0), events[1])
            // With immersion and top search on, the divider is hidden and the tab bar's background
            // is transparent.
            assertFalse(binding.divider.isVisible)
            assertEquals(Color.TRANSPARENT, (binding.tabLayoutRoot.background as ColorDrawable).color)
        } finally {
            EventBus.getDefault().unregister(subscriber)
        }
    }

    @Test
    fun errorAndEmptyAnswersShowTheirViewsAndRetryReloads() {
        val fragment = open("missing")
        val error = RuntimeEnvironment.getApplication().getString(R.string.state_layout_error)
        await { shownState() == error }
        // Changing jumpId before clicking the visible error view makes the retry load news, which
        // has 3 tabs.
        fragment.jumpId = "news"
        (0 until binding.stateLayout.childCount).map { binding.stateLayout.getChildAt(it) }.first { it.isVisible }.performClick()
        await { binding.dslTabLayout.childCount == 3 }

        // lonely is expected to show the empty-state text rather than the error text.
        open("lonely")
        await { shownState() == RuntimeEnvironment.getApplication().getString(R.string.state_layout_empty) }
    }
}
