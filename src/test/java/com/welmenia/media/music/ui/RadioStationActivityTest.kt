/*
 * Tests RadioStationActivity against ServerRule with Robolectric's player, opening the page
 * through the startRadioStation route with the station as jumpId. The tests check which program or
 * stream plays, the date picker and program list, switching stations, the sleep timer and
 * collecting. They also check restoring the last play from PlayingInfoCache and MMKVTenantOwner,
 * and a failing detail. Dates come from the current day, and program ids such as p1-<date> carry
 * them. Each test resets the player and signs out first.
 */
package com.welmenia.media.music.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.welmenia.media.ServerRule
import com.welmenia.media.model.RadioProgramModel
import com.welmenia.media.music.R
import com.welmenia.media.music.awaitMain
import com.welmenia.media.music.databinding.MusicActivityRadioStationBinding
import com.welmenia.media.music.resetPlayer
import com.welmenia.media.music.ui.activity.RadioStationActivity
import com.welmenia.media.music.ui.adapter.RadioStationAdapter
import com.welmenia.media.persistence.MMKVTenantOwner
import com.welmenia.media.provider.music.startRadioStation
import com.welmenia.media.style.music.MusicInfo
import com.welmenia.media.style.music.MusicPlayerManager
import com.welmenia.media.style.music.PlayingInfoCache
import com.welmenia.media.utils.UserSaved
import java.time.Duration
import java.time.LocalDate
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RadioStationActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule()
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * LocalDate.toString gives yyyy-MM-dd, the form the picker and the program ids are compared
     * in.
     */
    private val today = LocalDate.now().toString()
    private val yesterday = LocalDate.now().minusDays(1).toString()
    private val tomorrow = LocalDate.now().plusDays(1).toString()
    private lateinit var controller: ActivityController<RadioStationActivity>
    private lateinit var binding: MusicActivityRadioStationBinding
    private val adapter get() = binding.recyclerView.adapter as RadioStationAdapter
    /**
     * This is read fresh on each use because the playing id changes during a test.
     */
    private val playing get() = MusicPlayerManager.getNowPlayingSongId()

    @Before
    fun setUp() {
        resetPlayer()
        UserSaved.userInfo = null
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
    }

    /** The page as the main screen's player tab opens it: by its route with the station as jumpId. */
    private fun open(stationId: String) {
        startRadioStation { withString("jumpId", stationId) }
        controller = Robolectric.buildActivity(RadioStationActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible()
        binding = MusicActivityRadioStationBinding.bind(controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    private fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Picks the item of the latest list dialog that shows [label]. */
    private fun pickInDialog(label: String) {
        val list: ListView = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // first throws when no item has the label, so a wrong label fails at the pick.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
        shadowOf(list).performItemClick(position)
        // 600 ms lets the dialog's click and the click throttle settle before the next action.
        pass(600)
    }

    private fun tap(position: Int) {
        binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Each tap also waits out the throttle, so taps can follow one another.
        pass(600)
    }

    @Test
    fun newStationPlaysTodaysLiveProgramAndFollowsPlayPauseDatesAndTaps() {
        open("r1")
        // Today's list has four programs, and the live one starts without a tap.
        awaitMain { adapter.itemCount == 4 && MusicPlayerManager.isPlaying() }
        assertEquals("城市之声", binding.tvStationName.text.toString())
        assertEquals("$today(今天)", binding.tvDatePick.text.toString())
        // The live program is the one whose state is "1".
        val live = adapter.data.first { it.state == "1" }
        assertTrue(live.isPlaying)
        assertEquals(live.id, playing)
        // A playing program leaves playType at 2; reenter writes the same value to restore this
        // state.
        assertEquals(2, MMKVTenantOwner.playType)
        // The cache records station, date and program id, which a later open reads back.
        assertEquals(listOf("r1", today, live.id), PlayingInfoCache.getInstance().playingInfo!!.run { listOf(radioDetailId, radioDate, radioProgramModel?.id) })

        // Play/pause follows the player.
        assertTrue(binding.ivPlay.isEnabled && binding.ivPlay.isSelected)
        binding.ivPlay.performClick()
        awaitMain { !binding.ivPlay.isSelected }
        assertFalse(MusicPlayerManager.isPlaying())
        // This waits out the throttle so the second tap is not dropped.
        pass(600)
        binding.ivPlay.performClick()
        awaitMain { binding.ivPlay.isSelected }

        // Another date reloads the list; a program heard again plays when tapped.
        binding.tvDatePick.performClick()
        pickInDialog(yesterday)
        // Program ids carry their date, so the first id shows that yesterday's list has replaced
        // today's.
        awaitMain { adapter.data.firstOrNull()?.id == "p1-$yesterday" }
        assertEquals(yesterday, binding.tvDatePick.text.toString())
        // Picking a date changes the list only, not what plays.
        assertEquals(live.id, playing)
        tap(1)
        // A program that has already aired plays when tapped.
        awaitMain { playing == "p2-$yesterday" }
        assertTrue(adapter.data[1].isPlaying)

        // Programs still to come ignore taps, and so does the playing one.
        binding.tvDatePick.performClick()
        pickInDialog(tomorrow)
        awaitMain { adapter.data.firstOrNull()?.id == "p1-$tomorrow" }
        // Tomorrow's programs are still to come, so tapping one changes nothing.
        tap(0)
        assertFalse(adapter.data[0].isPlaying)
        // Playback is still yesterday's second program.
        assertEquals("p2-$yesterday", playing)
    }

    @Test
    fun switchingStationPausesAndPlaysTheStreamOfOneWithoutDatesThenTimerAndCollect() {
        open("r1")
        awaitMain { MusicPlayerManager.isPlaying() }
        binding.tvExchange.performClick()
        pickInDialog("交通广播")
        // r2 has no program list, so the station's own id plays, the date picker is hidden and the
        // list is empty.
        awaitMain { binding.tvStationName.text.toString() == "交通广播" && playing == "r2" }
        assertFalse(binding.tvDatePick.isShown)
        assertEquals(0, adapter.itemCount)

        // The timer pauses playback once its time has passed.
        awaitMain { MusicPlayerManager.isPlaying() }
        binding.ivTime.performClick()
        pickInDialog("15分钟后")
        // 14 of the timer's 15 minutes of looper time leave playback running, and the next minute
        // crosses 15 and pauses it.
        pass(14 * 60_000L)
        assertTrue(MusicPlayerManager.isPlaying())
        pass(60_000L)
        assertFalse(MusicPlayerManager.isPlaying())

        // Collecting signs in first.
        binding.ivCollect.performClick()
        awaitMain { binding.ivCollect.text.toString() == "已收藏" }
    }

    /** Opens r1 while [program] of [date] is what was played last, with nothing playing. */
    private fun reenter(date: String, program: String) {
        MMKVTenantOwner.playType = 2
        // The cached station is r1 as well, so opening r1 counts as reentering the playing
        // station.
        PlayingInfoCache.getInstance().setPlayingInfo("r1", date, RadioProgramModel(program, null, null, "2"))
        open("r1")
        // Nothing plays after resetPlayer, so the page must choose and start the program itself.
        awaitMain { adapter.itemCount == 4 && MusicPlayerManager.isPlaying() }
    }

    @Test
    fun reenteringThePlayingStationRestoresItsDateAndProgram() {
        // Yesterday is still offered, and its second program is the cached one.
        reenter(yesterday, "p2-$yesterday")
        assertEquals(yesterday, binding.tvDatePick.text.toString())
        assertEquals("p2-$yesterday", playing)
        assertTrue(adapter.data[1].isPlaying)
    }

    @Test
    fun aCachedProgramMissingFromItsOfferedDatePlaysTheStationStream() {
        // Today is offered but has no program "gone", so the stream r1 plays and no row is marked.
        reenter(today, "gone")
        assertEquals("r1", playing)
        assertTrue(adapter.data.none { it.isPlaying })
    }

    @Test
    fun aDateNoLongerOfferedFallsBackToTodayAndItsLiveProgram() {
        // A date long past is not offered, so the page shows today and plays its live program.
        reenter("2000-01-01", "gone")
        assertEquals("$today(今天)", binding.tvDatePick.text.toString())
        assertEquals(adapter.data.first { it.state == "1" }.id, playing)
    }

    @Test
    fun failingDetailShowsTheErrorViewPausesAndToasts() {
        // r2's stream plays first, so the test can see the failing page pause it.
        MusicPlayerManager.playMusicByInfo(MusicInfo.createRadio("r2", "static/live/r2.m3u8", "交通广播", null))
        awaitMain { MusicPlayerManager.isPlaying() }
        open("missing")
        awaitMain { binding.rootStateLayout.findViewById<View>(R.id.iv_back)?.isShown == true }
        // The failed detail paused the stream that was playing.
        assertFalse(MusicPlayerManager.isPlaying())
        assertEquals("电台不存在", ShadowToast.getTextOfLatestToast())
    }
}
