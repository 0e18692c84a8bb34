/*
 * Grants privacy consent to whichever Baidu location and map SDK classes are present, calling each
 * static setAgreePrivacy by reflection with true. Each call goes through invokeStatic on its own,
 * so a missing class or a failing call is logged and the next SDK is still tried.
 */
package com.norrenia.core.common_components.location;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 百度定位 / 地图 SDK 隐私合规统一入口。
 * <p>
 * 通过反射调用各 SDK 的 setAgreePrivacy；取不到类时记录日志并跳过，不影响其它 SDK 使用。
 * <p>
 * 应在任何可能触发定位 / 地图初始化的地方之前调用。本方法可重复调用。
 */
public final class BaiduPrivacyHelper {
    private static final String TAG = "BaiduPrivacyHelper";

    private BaiduPrivacyHelper() {
    }

    /**
     * 同意隐私协议；需在地图 / 定位 SDK 实例化及初始化之前调用。
     *
     * @param context 推荐传入 ApplicationContext（本方法内部会做兜底转换）
     */
    public static void agreePrivacy(Context context) {
        if (context == null) {
            return;
        }
        // Same application-context fallback as BaiduMapInitHelper.init, so the map SDKs get a
        // long-lived context when one is available.
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext()
                : context;

        // 1) 定位 SDK：LocationClient.setAgreePrivacy(boolean)
        invokeStatic("com.baidu.location.LocationClient",
                "setAgreePrivacy",
                new Class[]{boolean.class},
                new Object[]{Boolean.TRUE});

        // 2) 地图 SDK：SDKInitializer.setAgreePrivacy(Context, boolean)
        invokeStatic("com.baidu.mapapi.SDKInitializer",
                "setAgreePrivacy",
                new Class[]{Context.class, boolean.class},
                new Object[]{appContext, Boolean.TRUE});

        // 3) 地图 SDK：BaiduMapSdk.setAgreePrivacy(Context, boolean)
        invokeStatic("com.baidu.mapapi.BaiduMapSdk",
                "setAgreePrivacy",
                new Class[]{Context.class, boolean.class},
                new Object[]{appContext, Boolean.TRUE});
    }

    /**
     * A missing class is logged at info level. Any other failure, including a missing method or an
     * exception thrown by the SDK, is logged as a warning with its stack trace and never
     * propagates to the caller.
     */
    private static void invokeStatic(String clsName, String methodName,
                                     Class<?>[] paramTypes, Object[] args) {
        try {
            Class<?> cls = Class.forName(clsName);
            Method m = cls.getMethod(methodName, paramTypes);
            m.invoke(null, args);
        } catch (ClassNotFoundException ignored) {
            // 对应子模块未引入，跳过
            Log.i(TAG, "agree privacy skipped, no class: " + clsName);
        } catch (Throwable t) {
            Log.w(TAG, "agree privacy failed: " + clsName + "." + methodName, t);
        }
    }
}
