/*
 * Small view helpers of the core screens.
 */
package com.norrenia.core.utils;

import android.content.Context;

public class Util {
    /** Density-independent pixels to pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
