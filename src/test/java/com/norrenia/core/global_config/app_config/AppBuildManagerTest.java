/*
 * Checks under Robolectric which build this app reports, and that consent to the privacy terms
 * passes over location SDK classes that are missing from the classpath.
 */
package com.norrenia.core.global_config.app_config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norrenia.core.common_components.location.BaiduPrivacyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppBuildManagerTest {

    @Test
    public void thisBuildIsGaoxian() {
        assertEquals(BuildApk.GAOXIAN, AppBuildManager.getInstance().getBuildApk());
    }

    @Test
    public void privacyConsentSkipsTheAbsentBaiduSdks() {
        BaiduPrivacyHelper.agreePrivacy(RuntimeEnvironment.getApplication());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BaiduPrivacyHelper");
        // The helper is expected to log three lines under its tag; the third names the map SDK
        // class it could not load.
        assertEquals(3, logs.size());
        assertTrue(logs.get(2).msg.endsWith("no class: com.baidu.mapapi.BaiduMapSdk"));
    }
}
