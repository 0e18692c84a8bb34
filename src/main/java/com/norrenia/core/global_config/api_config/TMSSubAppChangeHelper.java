/*
 * Switches the app between API servers at run time through a lazily created singleton. One of the
 * updateApp or swithToMainAppWithCallback entry points stores an optional SubArea and callback,
 * then resetApp checks the URL and key, points the HTTP layer at the new URL and fetches public
 * settings from it. On success the settings go into the session, the account is cleared, an
 * ApiServerChanged event fires, login state is re-synced after 10 ms and the main activity is
 * re-routed after 300 ms. Any failure restores the previous URL, leaves sub-app mode and reports
 * false.
 */
package com.norrenia.core.global_config.api_config;

import android.text.TextUtils;
import android.util.Log;

import com.norrenia.core.CoreApp;
import com.norrenia.core.R;
import com.norrenia.core.api.GeneralApi;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.model.PublicSettingsModel;
import com.norrenia.core.model.SubArea;
import com.norrenia.core.utils.ThreadDispatchUtil;
import com.norrenia.core.widget.MMLoading;
import com.norrenia.core.widget.MyToast;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulehub.ModuleAppEventArgs;
import com.norrenia.modulehub.ModuleContext;
import com.norrenia.modulehub.ModuleEvent;
import com.ds.http.exception.ApiException;
import com.ds.http.interceptor.Transformer;
import com.ds.http.manage.RxUrlManager;
import com.ds.http.observer.CommonObserver;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TMSSubAppChangeHelper {

    /**
     * Receives the outcome of one switch; every path that calls it nulls curSwitchAppCallback
     * right after, so it is called at most once per switch.
     */
    public interface SwithAppCallBack {
        void appSwitchFinished(Boolean success);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TMSSubAppChangeHelper mInstance = null;
    private MMLoading mmLoading;
    /**
     * App key of the last successful switch; it only changes in onSuccess after the session
     * accepted the settings, so a failed switch keeps the previous key.
     */
    private String key = "";
    /**
     * SubArea given to the three-argument updateApp, held while the settings request runs and
     * moved to switchedSubArea on success; every failure path and the two-argument updateApp set
     * it to null.
     */
    private SubArea pendingSubArea;
    /**
     * SubArea of the last successful switch, read by the name and logo getters; it becomes null
     * after a successful switch that had no SubArea pending.
     */
    private SubArea switchedSubArea;
    /**
     * The lock is only taken while mInstance is still null, and the second check inside it stops
     * two threads that both saw null from each creating an instance.
     */
    public static TMSSubAppChangeHelper getInstance() {
        if (mInstance == null) {
            synchronized (TMSSubAppChangeHelper.class) {
                if (mInstance == null) {
                    mInstance = new TMSSubAppChangeHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Callback of the switch in progress; updateApp clears it, swithToMainAppWithCallback sets it,
     * and it is nulled as soon as it has been called.
     */
    private SwithAppCallBack curSwitchAppCallback = null;
    // 各应用的 ticket，切换后用于同步登录状态
    private Hashtable<String, String> appTickets = new Hashtable<>();

    private String removeHttp(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Pattern pattern = Pattern.compile("^https?://");
        Matcher matcher = pattern.matcher(url);
        return matcher.replaceFirst("");
    }

    private boolean isMainApp() {

        String oldApiUrl = RxUrlManager.getInstance().getUrlByKey("");
        oldApiUrl = removeHttp(oldApiUrl);
        if (oldApiUrl.endsWith("/")) {
            oldApiUrl = oldApiUrl.substring(0, oldApiUrl.length() - 1);
        }

        String curApk = CoreApp.getInstance().getTopActivity().getResources().getString(R.string.DOMAIN_NAME);
        curApk = removeHttp(curApk);
        if (!TextUtils.isEmpty(oldApiUrl) && oldApiUrl.equals(curApk)) {
            return true;
        }

        return false;
    }

    /**
     * Switches with no SubArea and no callback, so after success the name and logo getters return
     * empty strings.
     */
    public void updateApp(String appUrl, String appKey) {
        pendingSubArea = null;
        this.curSwitchAppCallback = null;
        resetApp(appUrl, appKey);
    }

    /**
     * Switches and, on success, records subArea for the name and logo getters; no callback is
     * reported.
     */
    public void updateApp(String appUrl, String appKey, SubArea subArea) {
        this.curSwitchAppCallback = null;
        this.pendingSubArea = subArea;
        resetApp(appUrl, appKey);
    }

    /**
     * The callback gets true after the login sync step or false on any failure; pendingSubArea is
     * left as it is.
     */
    public void swithToMainAppWithCallback(String appUrl, String appKey, SwithAppCallBack callBack) {
        this.curSwitchAppCallback = callBack;
        resetApp(appUrl, appKey);
    }

    /**
     * Keeps one ticket per app key, replacing any earlier one; Hashtable throws
     * NullPointerException for a null key or ticket. resetApp reads the target key's ticket after
     * a successful switch.
     */
    public void saveAppTicket(String appKey, String ticket) {
        appTickets.put(appKey, ticket);
    }

    public void clearTicket() {
        appTickets.clear();
    }

    /**
     * oldUrlPath is captured before the HTTP layer moves to urlPath, so every failure path can
     * restore it; the settings request must run after the move because it has to reach the new
     * server.
     */
    private void resetApp(final String urlPath, final String appKey) {
        String oldUrlPath = RxUrlManager.getInstance().getUrlByKey("");
        RouteCenter.tmsRouter().getAppId();

        // Invalid input fails at once without touching the HTTP layer: it leaves sub-app mode,
        // shows a toast and reports false.
        if (TextUtils.isEmpty(urlPath) || !isValidUrl(urlPath) || appKey == null || appKey.isEmpty()) {
            this.pendingSubArea = null;
            if (TmsSuperAppManager.getInstance().isInSubApp()) {
                TmsSuperAppManager.getInstance().setInSubApp(false, null, null);
            }
            new MyToast(CoreApp.getInstance().getTopActivity(), true, "配置异常!").show();
            if (curSwitchAppCallback != null) {
                curSwitchAppCallback.appSwitchFinished(false);
                curSwitchAppCallback = null;
            }
            return;
        }
        CoreApp.getInstance().updateRxHttp(urlPath);
        // The subArea cache is cleared and the blocking loading dialog is shown before the
        // request; both completion handlers hide the dialog again.
        AppUserManager.getInstance().clearSubArea(); // 清空subArea缓存
        showLoading();
        // 请求公共配制文件
        GeneralApi.getInstance().getPublicSettings().compose(Transformer.<PublicSettingsModel>switchSchedulers())
                .subscribe(new CommonObserver<PublicSettingsModel>() {
                    // Without a session the new settings cannot be applied, so this path undoes
                    // the switch the same way onError does.
                    @Override
                    protected void onSuccess(PublicSettingsModel publicSettingsModel) {
                        hideLoading();
                        if (AppApiManager.getInstance().getmSession() != null) {
                            AppApiManager.getInstance().getmSession().setPublicSettings(publicSettingsModel, false);
                        } else {
                            pendingSubArea = null;
                            if (TmsSuperAppManager.getInstance().isInSubApp()) {
                                TmsSuperAppManager.getInstance().setInSubApp(false, null, null);
                            }
                            CoreApp.getInstance().updateRxHttp(oldUrlPath);
                            if (curSwitchAppCallback != null) {
                                curSwitchAppCallback.appSwitchFinished(false);
                                curSwitchAppCallback = null;
                            }
                            return;
                        }
                        // Only from here is the switch committed: key and switchedSubArea change
                        // and pendingSubArea is released.
                        key = appKey;
                        saveSwitchedSubArea(pendingSubArea);
                        pendingSubArea = null;

                        // Login state and token are read before setCurrentAccount(null) clears the
                        // account, so the later sync still knows whether and how the user was
                        // logged in.
                        boolean tempLogin = AppUserManager.getInstance().isLogin();
                        final String oldToken = AppUserManager.getInstance().getCurrentToken();
                        AppUserManager.getInstance().setCurrentAccount(null);
                        ModuleAppEventArgs args = new ModuleAppEventArgs();
                        ModuleContext.getInstance().triggerEvent(ModuleEvent.ApiServerChanged, args);

                        // Routing errors are logged and swallowed so they cannot stop the switch
                        // from finishing.
                        ThreadDispatchUtil.dispatch_after(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    RouteCenter.tmsRouter().routeMainActivity(CoreApp.getInstance().getTopActivity());
                                } catch (Exception e) {
                                    Log.d("TAG", "routeMainActivity error:" + e.getMessage());
                                    e.printStackTrace();
                                }
                            }

                        }, 300);

                        // Scheduled with a shorter delay than the routing step. A logged-in user
                        // is synced with the old token when the new server is the main app,
                        // otherwise with the saved ticket for appKey, which also clears all
                        // tickets; with neither, nothing is synced. The callback gets true in
                        // every case.
                        ThreadDispatchUtil.dispatch_after(new Runnable() {
                            @Override
                            public void run() {
                                final String appTicket = appTickets.get(appKey);
                                if (tempLogin) {
                                    if (isMainApp() && oldToken != null && !oldToken.isEmpty()) {
                                        //回到主应用后 调取同步用户token 接口
                                        TmsSuperAppManager.getInstance().syncMainAppLoginStateWhenSwitch(oldToken);
                                    } else if (appTicket != null && !appTicket.isEmpty()) {
                                        TmsSuperAppManager.getInstance().SyncAppLoginStateWhenSwith(urlPath, appTicket);
                                        appTickets.clear();
                                    }
                                }
                                if (curSwitchAppCallback != null) {
                                    curSwitchAppCallback.appSwitchFinished(true);
                                    curSwitchAppCallback = null;
                                }
                            }
                        }, 10);
                    }

                    // A failed request leaves sub-app mode, restores oldUrlPath and reports false,
                    // after super.onError has run.
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        hideLoading();
                        if (TmsSuperAppManager.getInstance().isInSubApp()) {
                            TmsSuperAppManager.getInstance().setInSubApp(false, null, null);
                        }
                        CoreApp.getInstance().updateRxHttp(oldUrlPath);
                        pendingSubArea = null;
                        if (curSwitchAppCallback != null) {
                            curSwitchAppCallback.appSwitchFinished(false);
                            curSwitchAppCallback = null;
                        }
                    }
                });

    }

    private boolean isValidUrl(String urlPath) {
        if (urlPath == null || urlPath.length() <= 4 || !urlPath.contains("http")) {
            return false;
        }
        return true;
    }

    /**
     * An earlier dialog is dismissed first so only one stays referenced; the new one cannot be
     * cancelled by back press or an outside touch.
     */
    private void showLoading() {
        if (mmLoading != null) {
            mmLoading.dismiss();
        }
        mmLoading = new MMLoading.Builder(CoreApp.getInstance().getTopActivity())
                .setMessage("切换中")
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        mmLoading.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    protected void hideLoading() {
        if (mmLoading != null && mmLoading.isShowing())
            mmLoading.dismiss();
    }

    public String getKey() {
        return key;
    }

    private void saveSwitchedSubArea(SubArea subArea) {
        this.switchedSubArea = subArea;
    }

    /**
     * Empty string when the last successful switch recorded no SubArea.
     */
    public String getSwitchedSubAreaName() {
        return switchedSubArea == null ? "" : switchedSubArea.getName();
    }

    public String getSwitchedSubAreaLogoUrl() {
        return switchedSubArea == null ? "" : switchedSubArea.getLogoUrl();
    }
}
