/*
 * Stand-in for the JPush push service (README, "Stand-ins and replacements"), which needs its
 * servers: only the member the app calls. No push comes.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public final class JPushInterface {

    private JPushInterface() {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }
}
