/*
 * Stand-in for the device's location fix (README, "Stand-ins and replacements"). AMap's location
 * client needs a device and AMap's servers, which this machine lacks. This gives the fix of the
 * setting location.areaCode (src/main/assets/location.properties) to its listener as AMap's
 * AMapLocation, once, after start, on the main thread.
 */
package device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class LocationDevice {

    private final Context context;
    private final AMapLocationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationDevice(Context context, AMapLocationListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void start() {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("location.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("assets/location.properties", e);
        }
        AMapLocation fix = new AMapLocation("stand-in");
        fix.setAdCode(properties.getProperty("location.areaCode"));
        handler.post(() -> listener.onLocationChanged(fix));
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
