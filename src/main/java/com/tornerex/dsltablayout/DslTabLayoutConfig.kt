package com.tornerex.dsltablayout

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * The colours and callbacks of a [DslTabLayout], set through [DslTabLayout.configTabLayoutConfig].
 */
class DslTabLayoutConfig(private val tabLayout: DslTabLayout) {

    var tabSelectColor = Color.BLACK

    var tabDeselectColor = Color.GRAY

    /**
     * Called after the selection changed, or the selected tab was selected again ([reselect]).
     * By default the bound pager follows the last selected index.
     */
    var onSelectIndexChange: (fromIndex: Int, selectIndexList: List<Int>, reselect: Boolean, fromUser: Boolean) -> Unit =
        { fromIndex, selectIndexList, reselect, fromUser ->
            tabLayout._viewPagerDelegate?.onSetCurrentItem(fromIndex, selectIndexList.last(), reselect, fromUser)
        }

    /** Styles one tab item for its selected state; by default [onUpdateItemStyle]. */
    var onStyleItemView: (itemView: View, index: Int, select: Boolean) -> Unit =
        { itemView, index, select -> onUpdateItemStyle(itemView, index, select) }

    /** The view of a tab item that takes the text colour; by default the item itself when it is text. */
    var onGetTextStyleView: (itemView: View, index: Int) -> TextView? = { itemView, _ -> itemView as? TextView }

    /** The view of a tab item that takes the icon tint. */
    var onGetIcoStyleView: (itemView: View, index: Int) -> View? = { itemView, _ -> itemView as? ImageView }

    /** Colours the item's text and tints its icon with [tabSelectColor] or [tabDeselectColor]. */
    fun onUpdateItemStyle(itemView: View, index: Int, select: Boolean) {
        val color = if (select) tabSelectColor else tabDeselectColor
        onGetTextStyleView(itemView, index)?.setTextColor(color)
        (onGetIcoStyleView(itemView, index) as? ImageView)?.setColorFilter(color)
    }
}
