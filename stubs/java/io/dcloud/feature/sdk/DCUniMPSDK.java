/*
 * Stand-in for the DCloud uni-app mini program host (io.dcloud, not served; README, "Stand-ins and
 * replacements"): only the members the app calls. It runs no mini program; it keeps whether it was
 * initialised, once a process.
 */
package io.dcloud.feature.sdk;

import android.content.Context;

public final class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private boolean initialize;

    private DCUniMPSDK() {
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialize = true;
    }

    public boolean isInitialize() {
        return initialize;
    }

    public void setOAID(String oaid) {
    }
}
