/*
 * The coupon scan screen: decodes the code in the camera's picture (ZXing) and answers RESULT_OK
 * with "coupon_code", or 1002 when the picture holds none.
 */
package com.norrenia.coupon.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.norrenia.coupon.camera.CouponCamera;

import java.util.Collections;

/**
 * Has no layout, and all of its work happens in onCreate, so the screen closes right after it
 * opens.
 */
public class CouponCaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The call returns one still picture at once, and decode then runs on the main thread
        // before finish.
        Bitmap picture = CouponCamera.capture();
        String code = decode(picture);
        if (code == null) {
            // This result carries no Intent, so the caller gets no coupon_code extra.
            setResult(1002);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("coupon_code", code));
        }
        // setResult must come before finish, because the result is handed back when the activity
        // finishes.
        finish();
    }

    private static String decode(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        // One ARGB int per pixel, row by row; the stride equals width, so rows sit back to back. A
        // 640x480 picture needs 307200 ints.
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            // ReaderException covers both "no code found" and a code that failed its checks;
            // either way the result is null, and so 1002.
            return null;
        }
    }
}
