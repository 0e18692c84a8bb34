package com.welmenia.media.main.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.therouter.TheRouter
import com.welmenia.media.style.model.BottomColumnModel

/**
 * The main screen's pages, one a bottom column: its fragment from its route, given the column's
 * jumpId, isImmersion and isTopSearch. The player's tab, which has no route, gets an empty page.
 */
class BottomFragmentStateAdapter(activity: FragmentActivity, columns: List<BottomColumnModel>) :
    FragmentStateAdapter(activity) {

    val fragments: List<Fragment> = columns.map { column ->
        column.path?.takeIf { it.isNotEmpty() }?.let {
            TheRouter.build(it)
                .withString("jumpId", column.jumpId)
                .withBoolean("isImmersion", column.isImmersion)
                .withBoolean("isTopSearch", column.isTopSearch)
                .createFragment<Fragment>()
        } ?: Fragment()
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
