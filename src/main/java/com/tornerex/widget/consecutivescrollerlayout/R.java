package com.tornerex.widget.consecutivescrollerlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int adjustHeightOffset = 0x7f040031;
        public static final int autoAdjustHeightAtBottomView = 0x7f040052;
        public static final int disableChildHorizontalScroll = 0x7f04020a;
        public static final int isPermanent = 0x7f0402f8;
        public static final int layout_align = 0x7f04032b;
        public static final int layout_isConsecutive = 0x7f04036a;
        public static final int layout_isNestedScroll = 0x7f04036b;
        public static final int layout_isSink = 0x7f04036c;
        public static final int layout_isSticky = 0x7f04036d;
        public static final int layout_isTriggerScroll = 0x7f04036e;
        public static final int layout_scrollChild = 0x7f040376;
        public static final int overDragMaxDistanceOfBottom = 0x7f040435;
        public static final int overDragMaxDistanceOfTop = 0x7f040436;
        public static final int overDragMode = 0x7f040437;
        public static final int overDragRate = 0x7f040438;
        public static final int stickyOffset = 0x7f040582;
    }

    public static final class id {
        private id() {
        }

        public static final int CENTER = 0x7f0a000c;
        public static final int LEFT = 0x7f0a0015;
        public static final int RIGHT = 0x7f0a001f;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int ConsecutiveScrollerLayout_adjustHeightOffset = 0;
        public static final int ConsecutiveScrollerLayout_autoAdjustHeightAtBottomView = 1;
        public static final int ConsecutiveScrollerLayout_disableChildHorizontalScroll = 2;
        public static final int ConsecutiveScrollerLayout_isPermanent = 3;
        public static final int[] ConsecutiveScrollerLayout = {
                attr.adjustHeightOffset,
                attr.autoAdjustHeightAtBottomView,
                attr.disableChildHorizontalScroll,
                attr.isPermanent,
                attr.overDragMaxDistanceOfBottom,
                attr.overDragMaxDistanceOfTop,
                attr.overDragMode,
                attr.overDragRate,
                attr.stickyOffset
        };
        public static final int[] ConsecutiveScrollerLayout_Layout = {
                attr.layout_align,
                attr.layout_isConsecutive,
                attr.layout_isNestedScroll,
                attr.layout_isSink,
                attr.layout_isSticky,
                attr.layout_isTriggerScroll,
                attr.layout_scrollChild
        };
        public static final int ConsecutiveScrollerLayout_Layout_layout_align = 0;
        public static final int ConsecutiveScrollerLayout_Layout_layout_isConsecutive = 1;
        public static final int ConsecutiveScrollerLayout_Layout_layout_isNestedScroll = 2;
        public static final int ConsecutiveScrollerLayout_Layout_layout_isSink = 3;
        public static final int ConsecutiveScrollerLayout_Layout_layout_isSticky = 4;
        public static final int ConsecutiveScrollerLayout_Layout_layout_isTriggerScroll = 5;
        public static final int ConsecutiveScrollerLayout_Layout_layout_scrollChild = 6;

        public static final int ConsecutiveScrollerLayout_overDragMaxDistanceOfBottom = 4;
        public static final int ConsecutiveScrollerLayout_overDragMaxDistanceOfTop = 5;
        public static final int ConsecutiveScrollerLayout_overDragMode = 6;
        public static final int ConsecutiveScrollerLayout_overDragRate = 7;
        public static final int ConsecutiveScrollerLayout_stickyOffset = 8;
    }
}
