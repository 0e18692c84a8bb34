/*
 * Initializes the Baidu map SDK once per process and keeps its authorization outcome for later
 * inspection. init first grants privacy consent through BaiduPrivacyHelper. Then, under a class
 * lock with a double check on SDKInitializer.isInitialized, it registers one AuthListener, logs
 * the app's signing fingerprints and calls SDKInitializer.initialize. The listener writes the
 * volatile lastAuthCode, lastAuthMsg and authSuccess fields that isAuthSuccess and getAuthInfo
 * read. The other static helpers check and format BDLocation results for logs.
 */
package com.norrenia.core.common_components.location;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.RequestAuthResultListener;
import com.baidu.mapapi.SDKInitializer;

import java.security.MessageDigest;

/**
 * 百度地图 SDK 统一初始化 + 鉴权状态/签名 SHA1 日志。
 * <p>
 * 说明：
 * 1. 先调用 setAgreePrivacy，再执行 initialize；
 * 2. 鉴权结果通过 RequestAuthResultListener 回调，code==0 表示成功。
 */
public final class BaiduMapInitHelper {
    private static final String TAG = "BaiduMapInitHelper";

    /**
     * Integer.MIN_VALUE marks that no auth callback has arrived yet, and getAuthInfo shows it with
     * an empty message until one does.
     */
    private static volatile int lastAuthCode = Integer.MIN_VALUE;
    private static volatile String lastAuthMsg = "";
    private static volatile boolean authSuccess = false;
    /**
     * Makes logSignatureInfo log at most once per process, whether it is reached from init or
     * called directly.
     */
    private static boolean signatureLogged = false;
    /**
     * Read and written only under the class lock. A later call that reaches the lock again, for
     * example after initialize threw, does not add a second listener.
     */
    private static boolean authListenerAdded = false;

    private BaiduMapInitHelper() {
    }

    /** 幂等初始化：多次调用安全。 */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // Falls back to the given context when getApplicationContext returns null, so the SDK gets
        // a long-lived context where one exists.
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext()
                : context;

        // Consent is granted on every call, before the initialized check, so setAgreePrivacy has
        // always run before initialize.
        BaiduPrivacyHelper.agreePrivacy(appContext);
        if (SDKInitializer.isInitialized()) {
            return;
        }
        synchronized (BaiduMapInitHelper.class) {
            // Second check inside the lock: another thread may have finished initialization while
            // this one waited.
            if (SDKInitializer.isInitialized()) {
                return;
            }
            if (!authListenerAdded) {
                authListenerAdded = true;
                try {
                    SDKInitializer.addAuthResultListener(new AuthListener());
                } catch (Throwable t) {
                    // A registration failure is only logged, so initialization still goes ahead
                    // without auth reporting.
                    Log.w(TAG, "addAuthResultListener failed", t);
                }
            }
            // Logged before initialize, so the package name and SHA1 that the AK error message
            // refers to are in the log even when authorization fails.
            logSignatureInfo(appContext);
            SDKInitializer.initialize(appContext);
        }
    }

    public static boolean isAuthSuccess() {
        return authSuccess;
    }

    public static String getAuthInfo() {
        return "code=" + lastAuthCode + ", msg=" + lastAuthMsg;
    }

    private static final class AuthListener implements RequestAuthResultListener {
        @Override
        public void onAuthResult(int status, String msg) {
            lastAuthCode = status;
            lastAuthMsg = msg;
            // Status 0 is the only success. Any other code clears authSuccess, even after an
            // earlier success.
            authSuccess = status == 0;
            if (authSuccess) {
                Log.i(TAG, "百度地图鉴权成功. " + getAuthInfo());
            } else {
                Log.e(TAG, "百度地图鉴权失败，请检查 AK 的包名/SHA1/服务开通情况. " + getAuthInfo());
            }
        }
    }

    // ---------------------------------------------------------------
    // 指纹日志（同时列出 GET_SIGNATURES 与 GET_SIGNING_CERTIFICATES(28+)）
    // ---------------------------------------------------------------
    public static void logSignatureInfo(Context ctx) {
        if (ctx == null || signatureLogged) {
            return;
        }
        signatureLogged = true;
        try {
            String packageName = ctx.getPackageName();
            PackageManager pm = ctx.getPackageManager();
            StringBuilder sb = new StringBuilder();
            sb.append("包名=").append(packageName);
            sb.append(", SDK版本=").append(getLocationSdkVersion());

            try {
                // Each lookup has its own catch, so a failing legacy GET_SIGNATURES query still
                // lets the API 28+ result be appended. The outer catch keeps any other error from
                // reaching init.
                PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                String sha = sha1Of(info == null ? null : info.signatures);
                sb.append(", GET_SIGNATURES=").append(sha);
            } catch (Throwable t) {
                sb.append(", GET_SIGNATURES=<读取出错:").append(t.getClass().getSimpleName()).append(">");
            }

            if (Build.VERSION.SDK_INT >= 28) {
                try {
                    PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                    String sha = null;
                    if (info != null && info.signingInfo != null) {
                        // With several signers only the current signers are hashed. With one
                        // signer the whole certificate history is hashed, so several fingerprints
                        // may appear.
                        Signature[] sigs = info.signingInfo.hasMultipleSigners()
                                ? info.signingInfo.getApkContentsSigners()
                                : info.signingInfo.getSigningCertificateHistory();
                        sha = sha1Of(sigs);
                    }
                    sb.append(", GET_SIGNING_CERTIFICATES=").append(sha != null ? sha : "<null>");
                } catch (Throwable t) {
                    sb.append(", GET_SIGNING_CERTIFICATES=<读取出错:").append(t.getClass().getSimpleName()).append(">");
                }
            }

            Log.i(TAG, sb.toString());
        } catch (Throwable t) {
            Log.w(TAG, "logSignatureInfo failed", t);
        }
    }

    /**
     * Hashes each signature on its own and joins the results with " | ". Each digest is written as
     * colon-separated upper-case hex pairs; for example, bytes 0x0A and 0xFF give "0A:FF". Null or
     * empty input returns a placeholder instead of an empty string.
     */
    private static String sha1Of(Signature[] signatures) throws Exception {
        if (signatures == null || signatures.length == 0) {
            return "<空>";
        }
        StringBuilder sb = new StringBuilder();
        for (Signature sig : signatures) {
            byte[] raw = sig.toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] digest = md.digest(raw);
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                // Masking turns the signed byte into 0..255, so byte -1 prints as FF rather than a
                // negative value. Values below 16 get a leading zero to keep two digits per byte.
                int v = digest[i] & 0xFF;
                if (v < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v).toUpperCase());
            }
        }
        return sb.toString();
    }

    /**
     * Probes the location SDK by reflection. It tries each class, then each no-argument static
     * method name in order, and returns the first non-null result. Every miss is swallowed, and
     * "unknown" is returned when nothing matches.
     */
    private static String getLocationSdkVersion() {
        String[] clsNames = {
                "com.baidu.location.LocationClient",
                "com.baidu.location.BDLocation"
        };
        String[] methodNames = {"getVersion", "getSDKVersion", "getVersionCode"};
        for (String clsName : clsNames) {
            try {
                Class<?> cls = Class.forName(clsName);
                for (String m : methodNames) {
                    try {
                        Object v = cls.getMethod(m).invoke(null);
                        if (v != null) {
                            return String.valueOf(v);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return "unknown";
    }

    // ---------------------------------------------------------------
    // 定位结果辅助判断
    // 经纬度不大于 1e-100（含 0 点与负值）、为 NaN 或超出合法范围时视为无效。
    // ---------------------------------------------------------------
    public static boolean isValidLocation(BDLocation bdLocation) {
        if (bdLocation == null) {
            return false;
        }
        double lat = bdLocation.getLatitude();
        double lng = bdLocation.getLongitude();
        // Only strictly positive coordinates pass this check. NaN is not rejected here, because
        // comparisons with NaN are false.
        if (lat <= 1e-100 || lng <= 1e-100) {
            return false;
        }
        // Written as a negated range so NaN, which fails both comparisons, is rejected. The bounds
        // are exclusive: lat 30.5 with lng 104.1 passes, while lat exactly 90 fails.
        if (!(lat > -90 && lat < 90)) {
            return false;
        }
        if (!(lng > -180 && lng < 180)) {
            return false;
        }
        return true;
    }

    /** 把定位结果渲染为一行日志，便于日志排查。 */
    public static String describeLocation(BDLocation bdLocation) {
        // Returns a marker string instead of throwing, so callers can log the result
        // unconditionally.
        if (bdLocation == null) {
            return "BDLocation=null";
        }
        return "locType=" + bdLocation.getLocType()
                + ", desc=" + bdLocation.getLocTypeDescription()
                + ", lat=" + bdLocation.getLatitude()
                + ", lng=" + bdLocation.getLongitude()
                + ", addr=" + bdLocation.getAddrStr();
    }
}
