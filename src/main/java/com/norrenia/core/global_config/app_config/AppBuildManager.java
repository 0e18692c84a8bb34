/*
 * Which client build this app is (BuildApk), found from the build's own application id: its last
 * part is the client name, so "com.tornerex.gaoxian" is GAOXIAN.
 */
package com.norrenia.core.global_config.app_config;

import com.tornerex.gaoxian.BuildConfig;

public class AppBuildManager {
    private static final AppBuildManager INSTANCE = new AppBuildManager();

    private final BuildApk buildApk;

    private AppBuildManager() {
        String clientName = BuildConfig.APPLICATION_ID.substring(BuildConfig.APPLICATION_ID.lastIndexOf('.') + 1);
        BuildApk found = null;
        for (BuildApk apk : BuildApk.values()) {
            if (apk.getAppName().equals(clientName)) {
                found = apk;
            }
        }
        buildApk = found;
    }

    public static AppBuildManager getInstance() {
        return INSTANCE;
    }

    /** This build's constant; null for an application id that names no client. */
    public BuildApk getBuildApk() {
        return buildApk;
    }
}
