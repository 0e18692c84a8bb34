package com.tornerex.dsltablayout

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DslTabLayoutTest {

    @Test
    fun tabsAndPagerFollowEachOtherAndReportEachSelection() {
        val context = RuntimeEnvironment.getApplication()
        val pager = ViewPager(context).apply {
            adapter = object : PagerAdapter() {
                override fun getCount() = 3
                override fun isViewFromObject(view: View, item: Any) = view === item
                override fun instantiateItem(container: ViewGroup, position: Int) = View(context).also { container.addView(it) }
                override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
            }
        }
        val tabs = DslTabLayout(context)
        ViewPager1Delegate.install(pager, tabs)
        repeat(3) { tabs.addView(TextView(context)) }
        // The default config moves the pager, before the page sets its own callbacks.
        tabs.setCurrentItem(1, true, true)
        assertEquals(1, pager.currentItem)

        val changes = mutableListOf<String>()
        tabs.configTabLayoutConfig {
            tabSelectColor = Color.RED
            tabDeselectColor = Color.BLUE
            onSelectIndexChange = { fromIndex, selectIndexList, reselect, fromUser ->
                changes += "$fromIndex>$selectIndexList $reselect $fromUser"
                tabs._viewPagerDelegate?.onSetCurrentItem(fromIndex, selectIndexList.last(), reselect, fromUser)
            }
        }
        tabs.getChildAt(2).performClick()
        assertEquals(2, pager.currentItem)
        pager.currentItem = 0
        assertEquals(0, tabs.currentItemIndex)
        tabs.getChildAt(0).performClick()
        assertEquals(listOf("1>[2] false true", "2>[0] false false", "0>[0] true true"), changes)
        assertEquals(Color.RED, (tabs.getChildAt(0) as TextView).currentTextColor)
        assertEquals(Color.BLUE, (tabs.getChildAt(2) as TextView).currentTextColor)
    }
}
