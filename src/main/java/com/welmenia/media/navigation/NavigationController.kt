package com.welmenia.media.navigation

import androidx.viewpager2.widget.ViewPager2

/**
 * Selects the items of a [PageNavigationView] and, once set up, keeps a [ViewPager2] on the
 * selected item's page.
 */
class NavigationController internal constructor(
    private val navigationView: PageNavigationView,
    private val disabledPosition: Int
) {

    private var selected = -1

    private var viewPager: ViewPager2? = null

    val itemCount: Int
        get() = navigationView.childCount

    /** Selecting an item shows its page. */
    fun setupWithViewPager(viewPager: ViewPager2) {
        this.viewPager = viewPager
    }

    /**
     * Selects the item at [index]. With [listener] the tab listener hears of it: onSelected, or
     * onRepeat when the item was selected already.
     */
    fun setSelect(index: Int, listener: Boolean) {
        val old = selected
        if (index != old) {
            selected = index
            for (i in 0 until navigationView.childCount) {
                navigationView.getChildAt(i).isSelected = i == index
            }
            viewPager?.setCurrentItem(index, false)
        }
        if (listener) {
            navigationView.tabSelectedListener?.apply {
                if (index == old) onRepeat(index) else onSelected(index, old)
            }
        }
    }

    internal fun onItemClick(index: Int) {
        if (index == disabledPosition) {
            navigationView.disableAtPositionClickListener?.invoke()
        } else {
            setSelect(index, true)
        }
    }
}
