package com.tornerex.dsltablayout

import android.graphics.drawable.Drawable

/**
 * How [DslTabLayout] draws the mark under its selected tab: [indicatorDrawable] in a box of
 * [indicatorWidth] x [indicatorHeight] px, centred on the tab, its bottom [indicatorYOffset] px
 * above the layout's bottom padding. [indicatorAnim] slides it from the old tab to the new one.
 */
class DslTabIndicator {

    var indicatorStyle = INDICATOR_STYLE_BOTTOM

    var indicatorWidth = 0

    var indicatorHeight = 0

    var indicatorYOffset = 0

    var indicatorAnim = false

    var indicatorDrawable: Drawable? = null

    companion object {
        //指示器在底部
        const val INDICATOR_STYLE_BOTTOM = 2
    }
}
