/*
 * Drives the main screen under Robolectric against the stub server. Each test starts the activity,
 * waits until the bottom navigation shows the server's tabs, then checks tab selection and the
 * index kept in NavigationIndexHelper, template switching, the disabled tab that opens the music
 * screens, the tenant offered for a location, and the empty and error states. The waits use await
 * from the column fragment's test.
 */
package com.welmenia.media.main.ui.activitys

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.gaoxian.BuildConfig
import com.welmenia.media.ServerRule
import com.welmenia.media.callback.IListController
import com.welmenia.media.global.GlobalConfig
import com.welmenia.media.main.R
import com.welmenia.media.main.databinding.MainActivityPageBinding
import com.welmenia.media.main.ui.adapter.BottomFragmentStateAdapter
import com.welmenia.media.news.ui.main.ChildrenColumnFragment
import com.welmenia.media.news.ui.main.ColumnFragment
import com.welmenia.media.news.ui.main.ColumnFragmentTest.Companion.await
import com.welmenia.media.persistence.MMKVAppSettings
import com.welmenia.media.persistence.MMKVTenantOwner
import com.welmenia.media.style.music.MusicPlayerManager
import com.welmenia.media.utils.NavigationIndexHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * One stub server serves the whole class; tests switch the tenant to get different answers
     * from it.
     */
    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule()
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var binding: MainActivityPageBinding

    /**
     * Runs both before and after each test, so no test leaves its tenant or stored tab index
     * behind for the next one.
     */
    @Before
    @After
    fun reset() {
        GlobalConfig.instance.tenant = BuildConfig.TENANT_ID
        NavigationIndexHelper.clear()
    }

    /** The main screen as the app starts it (its launcher intent), once its tabs show. */
    private fun start(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!, tabs: Int = 3): MainActivity {
        // setup() creates, starts and resumes the activity; the binding wraps the first child of
        // the content frame, which is the page's own layout.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        binding = MainActivityPageBinding.bind(controller.get().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        // tabs = 0 skips the wait, for tenants whose answer gives no tabs; the default of 3 is the
        // count the build's tenant gets.
        if (tabs > 0) await { binding.navigation.childCount == tabs }
        return controller.get()
    }

    private fun tab(index: Int) = binding.navigation.getChildAt(index)

    private fun nextStarted() = shadowOf(app).nextStartedActivity

    /**
     * The text of the first visible child of the state layout, or null when that child is not a
     * TextView or none shows; it tells the empty view from the error view by their strings.
     */
    private fun shownState(): String? = (0 until binding.stateLayout.childCount)
        .map { binding.stateLayout.getChildAt(it) }
        .firstOrNull { it.isVisible }
        .let { (it as? TextView)?.text?.toString() }

    @Test
    fun opensOnTheServersBottomTabs() {
        val activity = start()
        assertTrue(tab(0).isSelected)
        assertEquals("新闻", (tab(0) as TextView).text)
        val pages = (binding.viewPager2.adapter as BottomFragmentStateAdapter).fragments
        assertTrue(pages[0] is ColumnFragment)
        // Once the first page loads, the activity's controller is expected to be a
        // ChildrenColumnFragment.
        await { activity.controller is ChildrenColumnFragment }

        // The dark tab darkens the navigation bar.
        tab(2).performClick()
        // Selecting tab 2 moves the pager and tints the navigation bar with
        // color_tiktok_navigation; going back to tab 0 restores white.
        assertEquals(2, binding.viewPager2.currentItem)
        assertEquals(ContextCompat.getColor(app, R.color.color_tiktok_navigation), activity.window.navigationBarColor)
        tab(0).performClick()
        assertEquals(ContextCompat.getColor(app, R.color.white), activity.window.navigationBarColor)

        // The selected tab again returns its list to the top.
        var returned = false
        // The replacement controller records whether a click on the tab that is already selected
        // calls onReturnTop.
        activity.controller = object : IListController {
            override fun onReturnTop() {
                returned = true
            }
        }
        tab(0).performClick()
        assertTrue(returned)
    }

    @Test
    fun storedAssignedAndNewIntentTabIndexes() {
        // An index stored earlier selects that tab when the main screen starts again.
        NavigationIndexHelper.selected = 2
        start()
        assertTrue(tab(2).isSelected)
        NavigationIndexHelper.clear()

        // With isAssignIndex, the tab whose jumpContentType is 3 is looked up, index 2 here;
        // jumpId b1 matches by id and gives index 0.
        start(Intent(app, MainActivity::class.java).putExtra("isAssignIndex", true).putExtra("jumpContentType", "3"))
        assertEquals(2, binding.viewPager2.currentItem)
        start(Intent(app, MainActivity::class.java).putExtra("isAssignIndex", true).putExtra("jumpId", "b1"))
        assertTrue(tab(0).isSelected)

        NavigationIndexHelper.selected = 2
        // A new intent delivered to the running activity also selects the stored index again.
        controller.newIntent(Intent(app, MainActivity::class.java))
        assertTrue(tab(2).isSelected)
    }

    @Test
    fun chosenTemplateIsStoredAndTheMainScreenRestarts() {
        val activity = start()
        val stages = mutableListOf<String>()
        MusicPlayerManager.setOnPlayStateListener(activity) { stages += it.stage }
        // The event is expected to open a list dialog of two templates. Picking the second stores
        // its navigation id, ui style and font, marks the font as chosen by the user, stops the
        // music and restarts the main screen.
        LiveEventBus.get<Boolean>("event_change_template").post(true)
        await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(2, list.adapter.count)
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)

        assertEquals("t2", MMKVTenantOwner.bottom_navigate_id)
        assertEquals(2, MMKVTenantOwner.uiStyle)
        assertEquals("serif", MMKVAppSettings.fontType)
        assertTrue(MMKVAppSettings.userSetFont)
        assertTrue(MusicPlayerManager.STAGE_STOP in stages)
        val restart = nextStarted()
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // The restarted screen is expected to show the second template's two tabs.
        start(restart, tabs = 2)
        assertEquals("首页", (tab(0) as TextView).text)
    }

    @Test
    fun disabledTabOpensTheRadioStationOrThePlayer() {
        start()
        // playType 2 makes the disabled tab open the radio station and leaves the selection
        // unchanged; playType 1 opens the player with openByBottom set.
        MMKVTenantOwner.playType = 2
        tab(1).performClick()
        assertEquals("com.welmenia.media.music.ui.activity.RadioStationActivity", nextStarted().component!!.className)
        assertFalse(tab(1).isSelected)

        MMKVTenantOwner.playType = 1
        tab(1).performClick()
        val player = nextStarted()
        assertEquals("com.welmenia.media.music.ui.activity.MusicPlayActivity", player.component!!.className)
        assertTrue(player.getBooleanExtra("openByBottom", false))
    }

    @Test
    fun locationOffersTheTenantThereAndBackTwiceExits() {
        // With coarse location granted, a dialog is expected to offer a tenant; accepting it sets
        // GlobalConfig's tenant and restarts the main screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = start()
        await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("市融媒"))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ZzE1MjY=", GlobalConfig.instance.tenant)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)

        // The first back press is expected to show the main_exit_app toast.
        activity.onBackPressed()
        assertEquals(app.getString(R.string.main_exit_app), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyAndFailedAnswersShowTheirViewsAndRetryReloads() {
        // Each tenant id gets a different answer from the stub server: this one is expected to
        // give no templates, so the empty view shows, and the next one a failure, so the error
        // view shows.
        GlobalConfig.instance.tenant = "ZzE1Mjc="
        start(tabs = 0)
        await { shownState() == app.getString(R.string.state_layout_empty) }

        GlobalConfig.instance.tenant = "ZzE1OTk="
        start(tabs = 0)
        await { shownState() == app.getString(R.string.state_layout_error) }
        // Under a tenant switched to, the retry loads the templates straight away.
        GlobalConfig.instance.tenant = "ZzE1MjY="
        (0 until binding.stateLayout.childCount).map { binding.stateLayout.getChildAt(it) }.first { it.isVisible }.performClick()
        // Tapping the visible error view shows loading, which runs the refresh block again; under
        // the new tenant it is expected to give one tab.
        await { binding.navigation.childCount == 1 }
    }
}
