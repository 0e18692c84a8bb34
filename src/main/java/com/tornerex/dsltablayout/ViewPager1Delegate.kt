package com.tornerex.dsltablayout

import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Keeps a [ViewPager] and a [DslTabLayout] in step: a selected tab moves the pager (through the
 * layout's onSelectIndexChange), and a selected page selects its tab.
 */
class ViewPager1Delegate(val viewPager: ViewPager, val dslTabLayout: DslTabLayout) : ViewPager.OnPageChangeListener {

    init {
        viewPager.addOnPageChangeListener(this)
        dslTabLayout._viewPagerDelegate = this
    }

    /** Shows the page of [toIndex]; a tap on the neighbouring tab scrolls there smoothly. */
    fun onSetCurrentItem(fromIndex: Int, toIndex: Int, reselect: Boolean, fromUser: Boolean) {
        if (!reselect) {
            viewPager.setCurrentItem(toIndex, fromUser && abs(toIndex - fromIndex) <= 1)
        }
    }

    override fun onPageSelected(position: Int) {
        if (position != dslTabLayout.currentItemIndex) {
            dslTabLayout.setCurrentItem(position, true, false)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    companion object {
        /** Binds [viewPager] and [dslTabLayout], replacing the layout's earlier delegate. */
        fun install(viewPager: ViewPager, dslTabLayout: DslTabLayout): ViewPager1Delegate {
            dslTabLayout._viewPagerDelegate?.let { it.viewPager.removeOnPageChangeListener(it) }
            return ViewPager1Delegate(viewPager, dslTabLayout)
        }
    }
}
