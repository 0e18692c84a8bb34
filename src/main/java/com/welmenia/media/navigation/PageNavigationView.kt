package com.welmenia.media.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.welmenia.media.navigation.listener.OnTabItemSelectedListener

/**
 * The bottom navigation bar: a row of equal-width tab items. [build] puts the items in and gives the
 * [NavigationController] that selects them. An item shows its selected state through
 * [View.isSelected]. A tap on the disabled position calls its own listener and selects nothing.
 */
class PageNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    internal var tabSelectedListener: OnTabItemSelectedListener? = null
        private set

    internal var disableAtPositionClickListener: (() -> Unit)? = null
        private set

    init {
        orientation = HORIZONTAL
    }

    fun setTabSelectedListener(listener: OnTabItemSelectedListener) {
        tabSelectedListener = listener
    }

    fun setOnDisableAtPositionClickListener(listener: () -> Unit) {
        disableAtPositionClickListener = listener
    }

    /**
     * Replaces the items with [items] and returns their controller. [disabledPosition] is the item a
     * tap never selects (-1 for none).
     */
    fun build(items: List<View>, disabledPosition: Int = -1): NavigationController {
        removeAllViews()
        val controller = NavigationController(this, disabledPosition)
        items.forEachIndexed { index, item ->
            addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            item.setOnClickListener { controller.onItemClick(index) }
        }
        return controller
    }
}
