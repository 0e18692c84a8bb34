package com.welmenia.media.news.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The pages of the column page's ViewPager, one fragment a child column.
 */
class ColumnTabAdapter(fragment: Fragment, private val fragments: List<Fragment>) :
    FragmentStatePagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
