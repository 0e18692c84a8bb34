package com.welmenia.media.navigation

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.welmenia.media.navigation.listener.OnTabItemSelectedListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NavigationControllerTest {

    @Test
    fun selectsPagesRepeatsAndLeavesTheDisabledPositionToItsListener() {
        val context = RuntimeEnvironment.getApplication()
        val pager = ViewPager2(context).apply {
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 3
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    View(context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
        }
        val navigation = PageNavigationView(context)
        val events = mutableListOf<String>()
        navigation.setOnDisableAtPositionClickListener { events += "disabled" }
        val controller = navigation.build(List(3) { View(context) }, disabledPosition = 1)
        controller.setupWithViewPager(pager)
        navigation.setTabSelectedListener(object : OnTabItemSelectedListener {
            override fun onSelected(index: Int, old: Int) {
                events += "$old>$index"
            }

            override fun onRepeat(index: Int) {
                events += "repeat $index"
            }
        })
        controller.setSelect(0, true)
        navigation.getChildAt(2).performClick()
        navigation.getChildAt(2).performClick()
        navigation.getChildAt(1).performClick()
        assertEquals(listOf("-1>0", "0>2", "repeat 2", "disabled"), events)
        assertEquals(2, pager.currentItem)
        assertTrue(navigation.getChildAt(2).isSelected && !navigation.getChildAt(0).isSelected)
        assertEquals(3, controller.itemCount)
    }
}
