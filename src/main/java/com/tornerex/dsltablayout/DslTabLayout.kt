/*
 * Lays its tabs side by side, scrolls them through a GestureDetector and an OverScroller, and
 * draws the selection mark itself. A new selection in setCurrentItem restyles every tab through
 * DslTabLayoutConfig, slides the mark and scrolls the tab toward the middle, and then the config
 * is notified. onLayout fixes the tab positions and contentWidth that scrolling and the mark read,
 * so scrolling waits for a pending layout.
 */
package com.tornerex.dsltablayout

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.OverScroller
import kotlin.math.max

/**
 * A row of tab items (the views added to it) with one selected tab. The row scrolls sideways
 * when the tabs are wider than the layout, and keeps the selected tab in view. A tapped tab is
 * selected; [DslTabLayoutConfig] colours the tabs and hears of each selection.
 */
class DslTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    /** The selected tab, -1 while none is. */
    var currentItemIndex = -1
        private set

    val tabIndicator = DslTabIndicator()

    private val tabLayoutConfig = DslTabLayoutConfig(this)

    var _viewPagerDelegate: ViewPager1Delegate? = null

    private var indicatorFromIndex = -1
    private var indicatorFraction = 1f
    /**
     * Runs the fraction from 0 to 1 over 240 ms and redraws each frame; onDraw places the mark
     * between the two tabs by this fraction.
     */
    private val indicatorAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 240
        addUpdateListener {
            indicatorFraction = it.animatedValue as Float
            invalidate()
        }
    }

    private var contentWidth = 0
    /**
     * For example, 900 px of tabs in a 600 px layout give 300. Tabs that fit give 0, which turns
     * dragging off.
     */
    private val maxScrollX get() = max(0, contentWidth - width)
    private var scrollToCurrentOnLayout = false
    /**
     * Set once the current gesture has scrolled, so that interception takes the rest of it from
     * the tabs.
     */
    private var dragging = false
    private val scroller = OverScroller(context)
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // A touch stops a running fling, and returning true keeps the rest of the gesture
            // coming.
            scroller.forceFinished(true)
            dragging = false
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (maxScrollX == 0) return false
            dragging = true
            parent?.requestDisallowInterceptTouchEvent(true)
            // distanceX is positive when the finger moves left: from scrollX 290, plus 30, with
            // maxScrollX 300, the row stops at 300.
            scrollTo((scrollX + distanceX.toInt()).coerceIn(0, maxScrollX), 0)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Negated because a leftward fling has negative velocity yet must raise scrollX;
            // computeScroll then plays it out.
            scroller.fling(scrollX, 0, -velocityX.toInt(), 0, 0, maxScrollX, 0, 0)
            postInvalidateOnAnimation()
            return true
        }
    })

    init {
        // A ViewGroup skips onDraw by default, and the mark is drawn there.
        setWillNotDraw(false)
    }

    fun configTabLayoutConfig(config: DslTabLayoutConfig.() -> Unit) {
        tabLayoutConfig.config()
        updateItemStyles()
        invalidate()
    }

    /**
     * Selects the tab at [index]. With [notify], onSelectIndexChange hears of it, also when the
     * tab was already selected; [fromUser] tells whether a tap made the choice.
     */
    fun setCurrentItem(index: Int, notify: Boolean, fromUser: Boolean) {
        if (index !in 0 until childCount) return
        val fromIndex = currentItemIndex
        currentItemIndex = index
        // Reselecting the same tab skips restyling, sliding and scrolling, but can still notify.
        if (index != fromIndex) {
            updateItemStyles()
            moveIndicator(fromIndex)
            if (isLayoutRequested) scrollToCurrentOnLayout = true else scrollToCurrent(true)
        }
        if (notify) {
            tabLayoutConfig.onSelectIndexChange(fromIndex, listOf(index), index == fromIndex, fromUser)
        }
    }

    override fun removeAllViews() {
        super.removeAllViews()
        currentItemIndex = -1
        scrollTo(0, 0)
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // The index is looked up at click time, so it stays right after tabs are added or removed.
        // This replaces any click listener the tab had.
        child.setOnClickListener { setCurrentItem(indexOfChild(it), true, true) }
        val index = indexOfChild(child)
        tabLayoutConfig.onStyleItemView(child, index, index == currentItemIndex)
    }

    private fun updateItemStyles() {
        for (i in 0 until childCount) {
            tabLayoutConfig.onStyleItemView(getChildAt(i), i, i == currentItemIndex)
        }
    }

    private fun moveIndicator(fromIndex: Int) {
        indicatorAnimator.cancel()
        // A fraction of 1 puts the mark on the new tab at once. It slides only with animation on
        // and a previous tab.
        indicatorFraction = 1f
        if (tabIndicator.indicatorAnim && fromIndex >= 0) {
            indicatorFromIndex = fromIndex
            indicatorAnimator.start()
        }
        invalidate()
    }

    // Scrolls so that the selected tab sits in the middle, as far as the row allows.
    private fun scrollToCurrent(smooth: Boolean) {
        val child = getChildAt(currentItemIndex) ?: return
        // Left 700, width 100 and a 600 px layout give 750 - 300 = 450, which is cut to a
        // maxScrollX of 300.
        val target = (child.left + child.width / 2 - width / 2).coerceIn(0, maxScrollX)
        scroller.forceFinished(true)
        if (smooth) {
            scroller.startScroll(scrollX, 0, target - scrollX, 0)
            postInvalidateOnAnimation()
        } else {
            scrollTo(target, 0)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no width limit, each tab takes its natural width; the sum may pass the layout's
        // width, and the excess becomes scroll range.
        val anyWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        var childrenWidth = 0
        var childrenHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, anyWidth, heightMeasureSpec)
            childrenWidth += child.measuredWidth
            childrenHeight = max(childrenHeight, child.measuredHeight)
        }
        setMeasuredDimension(
            resolveSize(childrenWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(childrenHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = paddingLeft
        val innerHeight = b - t - paddingTop - paddingBottom
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val top = paddingTop + (innerHeight - child.measuredHeight) / 2
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            left += child.measuredWidth
        }
        contentWidth = left + paddingRight
        if (scrollToCurrentOnLayout) {
            scrollToCurrentOnLayout = false
            scrollToCurrent(false)
        } else {
            // Re-clamps, because a narrower row or a wider layout can lower maxScrollX.
            scrollTo(scrollX.coerceIn(0, maxScrollX), 0)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawable = tabIndicator.indicatorDrawable ?: return
        val to = getChildAt(currentItemIndex) ?: return
        if (tabIndicator.indicatorStyle != DslTabIndicator.INDICATOR_STYLE_BOTTOM) return
        val from = getChildAt(indicatorFromIndex) ?: to
        val fromX = from.left + from.width / 2f
        // The centre moves by the fraction: from 50 to 250 at 0.5 gives 150. Tab positions are
        // content coordinates, so the mark scrolls with the tabs.
        val centerX = (fromX + (to.left + to.width / 2f - fromX) * indicatorFraction).toInt()
        // Height 48, paddingBottom 4 and offset 2 put the bottom at 42, and an indicator height of
        // 3 spans 39 to 42.
        val bottom = height - paddingBottom - tabIndicator.indicatorYOffset
        val halfWidth = tabIndicator.indicatorWidth / 2
        drawable.setBounds(centerX - halfWidth, bottom - tabIndicator.indicatorHeight, centerX + halfWidth, bottom)
        drawable.draw(canvas)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        // False until a drag starts, so taps reach the tabs.
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        // Advances a fling or smooth scroll by one frame and asks for the next, until the scroller
        // finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidateOnAnimation()
        }
    }
}
