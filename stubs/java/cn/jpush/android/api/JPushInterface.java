/*
 * Stand-in for the JPush push service (README, "Stand-ins and replacements"), which needs its
 * servers: only the member the app calls. The tags set are kept, as the service would keep them
 * for the device; no push comes.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class JPushInterface {

    private static Set<String> tags = Collections.emptySet();

    private JPushInterface() {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags = new LinkedHashSet<>(tags);
    }
}
