/*
 * Process-wide singleton that asks for location permission, owns one Baidu LocationClient and
 * passes location results to registered listeners. openLocal or openOnceLocal request permission
 * and call init, which creates and configures the client once. locate registers a listener and
 * starts the client. The shared locationListener stops the client on its first callback and
 * notifies every registered listener of success or failure. Listeners stay registered until
 * unlocate removes them, so resumeIfPending can restart the client while any remain.
 */
package com.norrenia.core.common_components.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norrenia.core.CoreApp;
import com.norrenia.core.PermissionsChecker;
import com.norrenia.core.R;
import com.norrenia.core.utils.SpModelUtils;
import com.norrenia.core.widget.procamera.DeleteNoticePopupWindow;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.List;

public class LocationManager {

    private static LocationManager locationManager;
    private LocationClient locationClient;
    private ArrayList<OnLocationListener> listeners = new ArrayList<>();
    /**
     * Most recent successful fix. Failed callbacks do not overwrite it.
     */
    private BDLocation location;

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        if (locationManager == null) {
            synchronized (LocationManager.class) {
                if (locationManager == null) {
                    locationManager = new LocationManager();
                }
            }
        }
        return locationManager;
    }

    /**
     * Always runs the TedPermission request, unlike openLocal, which can skip prompting. init runs
     * before the caller's onPermissionGranted, so the client exists when the caller goes on to
     * call locate.
     */
    public void openOnceLocal(Context context, PermissionListener permissionListener) {
        TedPermission.with(context)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        init(context);
                        if (permissionListener != null) {
                            permissionListener.onPermissionGranted();
                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        Toast.makeText(context, "没有权限", Toast.LENGTH_SHORT).show();
                        if (permissionListener != null) {
                            permissionListener.onPermissionDenied(deniedPermissions);
                        }
                    }
                })
                .setDeniedMessage(context.getResources().getString(R.string.denied_message))
                .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .check();
    }

    public void openLocal(Context context, PermissionListener permissionListener) {
        // The stored flag under the coarse-location key is set when the user cancels the
        // explanatory popup and cleared whenever permission is granted.
        boolean isFirst = SpModelUtils.getInstance(context).getBoolean(Manifest.permission.ACCESS_COARSE_LOCATION, false);
        boolean isDenied = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        // With isFirst true, this is true only when permission is still missing, so a user who
        // cancelled is not asked again. If the flag is true but permission was granted since, the
        // method falls through to the granted branch, which clears the flag.
        if (isFirst && isFirst == isDenied) {
            return;
        }
        if (PermissionsChecker.isLacksPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The popup is built on the top activity and its decor view, so a foreground activity
            // must exist when permission is lacking.
            DeleteNoticePopupWindow popWindow = new DeleteNoticePopupWindow(CoreApp.getInstance().getTopActivity(), CoreApp.getInstance().getTopActivity().getWindow().getDecorView());
            popWindow.initPop("当前位置及定位功能需要获取用户手机定位相关权限，是否确认打开？", "取消", "确定");
            // Confirming runs the real permission request. The cancel listener below records the
            // refusal instead.
            popWindow.setOnPopItemClickListener(() -> {
                TedPermission.with(context)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                init(context);
                                SpModelUtils.getInstance(context).setBoolean(Manifest.permission.ACCESS_COARSE_LOCATION, false);
                                if (permissionListener != null) {
                                    permissionListener.onPermissionGranted();
                                }
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Toast.makeText(context, "没有权限", Toast.LENGTH_SHORT).show();
                                if (permissionListener != null) {
                                    permissionListener.onPermissionDenied(deniedPermissions);
                                }
                            }
                        })
                        .setDeniedMessage(context.getResources().getString(R.string.denied_message))
                        .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .check();
            });
            popWindow.setOnPopItemCancelClickListener(new DeleteNoticePopupWindow.OnNoticePopClickListener() {
                @Override
                public void sureClick() {
                    // Sets the refusal flag, passing 86400000 as the extra argument to
                    // SpModelUtils. It then reports both location permissions as denied, so
                    // callers see the same result as a system refusal.
                    SpModelUtils.getInstance(context).setBoolean(Manifest.permission.ACCESS_COARSE_LOCATION, true, 86400000);
                    Toast.makeText(context, "没有权限", Toast.LENGTH_SHORT).show();
                    if (permissionListener != null) {
                        List<String> deniedPermissions = new ArrayList<>();
                        deniedPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                        deniedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                        permissionListener.onPermissionDenied(deniedPermissions);
                    }
                }
            });
        } else {
            // Permissions already held: initialize at once, clear the refusal flag and report
            // success without any prompt.
            init(context);
            SpModelUtils.getInstance(context).setBoolean(Manifest.permission.ACCESS_COARSE_LOCATION, false);
            if (permissionListener != null) {
                permissionListener.onPermissionGranted();
            }
        }
    }

    /**
     * Creates and configures the client only once. Any later call only stops a running client and
     * returns without changing its options.
     */
    public void init(Context context) {
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            return;
        }
        // 创建 LocationClient 之前先同意隐私合规
        BaiduPrivacyHelper.agreePrivacy(context);
        try {
            locationClient = new LocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A construction exception is only printed and leaves locationClient null, so locate just
        // stores listeners until a later init succeeds.
        if (locationClient == null) {
            return;
        }
        //声明LocationClient类实例并配置定位参数---存储定位数据
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(true);//打开 GPS
        locationClient.setLocOption(option);
        // The one shared listener is registered with the client and passes results on to the
        // listeners list.
        locationClient.registerLocationListener(locationListener);//注册监听函数
    }

    /**
     * Duplicates are ignored, so adding the same listener twice still gives one callback per
     * result. Without a client the listener is only stored, and resumeIfPending can start it
     * later.
     */
    public void locate(OnLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
    }

    /**
     * Stops the client once the last listener is gone. Removing an unknown listener changes
     * nothing except this check.
     */
    public void unlocate(OnLocationListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
        if (listeners.isEmpty()) {
            stoplocate();
        }
    }

    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // GPS, network and offline fixes count as success. Every other loc type is passed to
            // onLocateFail as the failure code. Both paths stop the client before notifying, so
            // each start produces one callback round.
            int locType = bdLocation.getLocType();
            if (locType == BDLocation.TypeGpsLocation ||
                    locType == BDLocation.TypeNetWorkLocation ||
                    locType == BDLocation.TypeOffLineLocation) {
                location = bdLocation;
                stoplocate();
                if (listeners != null) {
                    for (OnLocationListener listener : new ArrayList<>(listeners)) {
                        // Listeners are not removed after notifying, so they also receive later
                        // results until unlocate is called.
                        listener.onLocateSuccess(location);
                    }
                }
            } else {
                stoplocate();
                if (listeners != null) {
                    for (OnLocationListener listener : new ArrayList<>(listeners)) {
                        listener.onLocateFail(bdLocation.getLocType());
                    }
                }
            }
        }
    };

    public void stoplocate() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    public boolean hasPendingListener() {
        return listeners != null && !listeners.isEmpty();
    }

    /**
     * Restarts a request whose listeners are still registered, for example after the client was
     * stopped or created late, without the caller registering again.
     */
    public void resumeIfPending() {
        if (hasPendingListener() && locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
    }
}
