/*
 * Stand-in for the device camera of the coupon scan screen (CouponCaptureActivity), which this
 * machine does not have: a picture is what is put in front of it (pointAt), or an empty grey frame.
 */
package com.norrenia.coupon.camera;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class CouponCamera {
    private static Bitmap scene;

    private CouponCamera() {
    }

    /** What the lens sees from now on; null for nothing. */
    public static void pointAt(Bitmap picture) {
        scene = picture;
    }

    public static Bitmap capture() {
        if (scene != null) {
            return scene;
        }
        Bitmap empty = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        empty.eraseColor(Color.GRAY);
        return empty;
    }
}
