/*
 * Drives the coupon scanner page inside TmsDefaultFragmentActivity against the stub server. A
 * typed or scanned code is looked up, a confirm dialog shows the coupon's terms, and the price
 * entered there decides between a toast and the success dialog. Server state outlives each test,
 * so within a test the order of checks matters: a code once used answers as used. Scans go through
 * CouponCaptureActivity, reading the image given to CouponCamera, and its result is handed back to
 * the host. The merchant is picked in MerchantSelectActivity and kept in CouponManager.
 */
package com.norrenia.coupon.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norrenia.core.base.activity.TmsDefaultFragmentActivity;
import com.norrenia.coupon.R;
import com.norrenia.coupon.activity.CouponCaptureActivity;
import com.norrenia.coupon.activity.MerchantSelectActivity;
import com.norrenia.coupon.bussiess.CouponManager;
import com.norrenia.coupon.camera.CouponCamera;
import com.norrenia.coupon.dialog.ConfirmDialog;
import com.norrenia.coupon.dialog.ScannerFailedDialog;
import com.norrenia.coupon.dialog.SuccessDialog;
import com.norrenia.coupon.model.CodeModel;
import com.welmenia.media.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ScannerFragmentTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    private TmsDefaultFragmentActivity host;

    /**
     * Opens the host with ScannerFragment's name and looks the fragment up by the core module's
     * container id, which the host's layout uses.
     */
    private ScannerFragment open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TmsDefaultFragmentActivity.class)
                .putExtra(TmsDefaultFragmentActivity.KEY_FRAGMENT_NAME, ScannerFragment.class.getName());
        host = Robolectric.buildActivity(TmsDefaultFragmentActivity.class, intent).setup().get();
        return (ScannerFragment) host.getSupportFragmentManager().findFragmentById(com.norrenia.core.R.id.container);
    }

    /** Lets the server answer and the main thread take the answer, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 250 times with 20 ms sleeps, about 5 seconds in all, idling the main
        // looper each round so that posted answers run; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * True only when the latest dialog is of that type and still showing, so an earlier or
     * dismissed dialog does not count.
     */
    private static boolean shown(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return type.isInstance(dialog) && dialog.isShowing();
    }

    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Types the code into the field and taps the sure button, which starts the lookup.
     */
    private void check(String code) {
        ((EditText) host.findViewById(R.id.edit_coupon_code)).setText(code);
        host.findViewById(R.id.button_sure).performClick();
    }

    /**
     * Fills in the price in the latest dialog, expected to be the confirm dialog, and confirms.
     */
    private static void confirmWithPrice(String price) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_price)).setText(price);
        dialog.findViewById(R.id.button_confirm).performClick();
    }

    private static String charge() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_charge)).getText().toString();
    }

    @Test
    public void codeIsCheckedConfirmedWithItsPriceAndUsedOnce() throws Exception {
        open();
        assertTrue(host.findViewById(R.id.input_code_layout).isShown());
        // An empty code is refused with a toast at once, with no wait for the server.
        check("");
        assertTrue(toasted("请输入优惠码"));

        check("QY2024A");
        await(() -> shown(ConfirmDialog.class));
        // The charge line carries the 50.00 minimum and 10.00 off. At 49.99 only a toast follows
        // and the code stays unused, so the next check can confirm it at 50.
        assertEquals("满50.00元可用，立减10.00元", charge());
        confirmWithPrice("49.99");
        await(() -> toasted("消费满50.00元才能使用该优惠券"));

        check("QY2024A");
        await(() -> shown(ConfirmDialog.class));
        confirmWithPrice("50");
        await(() -> shown(SuccessDialog.class));

        // The code now used, and a code past its window, each get their own toast.
        check("QY2024A");
        await(() -> toasted("该优惠码已使用"));
        check("QY2019X");
        await(() -> toasted("该优惠券已过期"));

        // 19.80 yuan is 1980 fen, not one short of the minimum
        check("QY2024C");
        await(() -> shown(ConfirmDialog.class));
        confirmWithPrice("19.80");
        await(() -> shown(SuccessDialog.class));
    }

    @Test
    public void scanReturnsTheCodeOrShowsTheFailureDialog() throws Exception {
        open();
        // Encodes QY2024B as a 200 by 200 QR matrix and copies it pixel by pixel. Index i maps to
        // column i % 200 and row i / 200, so index 201 is column 1 of row 1.
        BitMatrix matrix = new QRCodeWriter().encode("QY2024B", BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % 200, i / 200) ? Color.BLACK : Color.WHITE;
        }
        // The capture screen scans the bitmap handed to CouponCamera.pointAt; null makes the scan
        // fail further down.
        CouponCamera.pointAt(Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888));
        scan();
        await(() -> shown(ConfirmDialog.class));
        assertEquals("无门槛，打8.5折", charge());
        // This coupon has no minimum, so an empty price is still expected to succeed.
        confirmWithPrice("");
        await(() -> shown(SuccessDialog.class));

        CouponCamera.pointAt(null);
        scan();
        // With no image the failure dialog shows at once; its edit button closes it and puts focus
        // on the code field.
        assertTrue(shown(ScannerFailedDialog.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_edit_code).performClick();
        assertFalse(shown(ScannerFailedDialog.class));
        assertTrue(host.findViewById(R.id.edit_coupon_code).hasFocus());
    }

    /** The scan button, the scan screen over the camera, and its answer back to the host. */
    private void scan() {
        // Taps scan, checks that CouponCaptureActivity was started for a result, runs it, and
        // passes its result code and intent back to the host.
        host.findViewById(R.id.button_scanner).performClick();
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CouponCaptureActivity.class.getName(), started.getComponent().getClassName());
        Activity capture = Robolectric.buildActivity(CouponCaptureActivity.class, started).setup().get();
        shadowOf(host).receiveResult(started, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    @Test
    public void changeMerchantKeepsThePickAndBackFinishes() throws Exception {
        open();
        // The merchant list loads from the server; picking row 1 is expected to store merchant 102
        // in CouponManager and close the list.
        host.findViewById(R.id.fragment_scanner_tv_change_merchant).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        MerchantSelectActivity select = Robolectric.buildActivity(MerchantSelectActivity.class, started).setup().get();
        ListView list = select.findViewById(R.id.coupon_merchant_list);
        await(() -> list.getAdapter() != null);
        shadowOf(list).performItemClick(1);
        assertEquals(102, CouponManager.getSelectedMerchant().getId());
        assertTrue(select.isFinishing());

        // Reopening the list is expected to check the stored merchant's row again.
        host.findViewById(R.id.fragment_scanner_tv_change_merchant).performClick();
        select = Robolectric.buildActivity(MerchantSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView again = select.findViewById(R.id.coupon_merchant_list);
        await(() -> again.getAdapter() != null);
        assertEquals(1, again.getCheckedItemPosition());

        // The page's back text finishes the host.
        host.findViewById(R.id.text_back).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void chargeComesFromTheValueOrTheTypeAndAnEmptyWindowIsExpired() {
        ScannerFragment fragment = open();
        Gson gson = new Gson();
        // getCodeInfoSuccess takes parsed CodeModel values straight, with no request; start and
        // stop both 5 leave an empty window, which counts as expired.
        fragment.getCodeInfoSuccess(gson.fromJson("{startTime:5,stopTime:5,type:1,deduction:300}", CodeModel.class));
        assertTrue(toasted("该优惠券已过期"));
        // Under a large stop time, type 1 with deduction 300 shows as 3.00 off: 300 fen divided by
        // 100.
        fragment.getCodeInfoSuccess(gson.fromJson("{startTime:1,stopTime:4102444800000,type:1,deduction:300}", CodeModel.class));
        assertEquals("无门槛，立减3.00元", charge());
        // Type 2 shows discount 9 and turns minAmount 1000 into a 10.00 minimum; deduction does
        // not appear.
        fragment.getCodeInfoSuccess(gson.fromJson("{startTime:1,stopTime:4102444800000,type:2,discount:9,deduction:300,minAmount:1000}", CodeModel.class));
        assertEquals("满10.00元可用，打9折", charge());
        // A value of 800 is shown as 8.00 in place of the deduction of 300.
        fragment.getCodeInfoSuccess(gson.fromJson("{startTime:1,stopTime:4102444800000,value:800,type:1,deduction:300}", CodeModel.class));
        assertEquals("无门槛，立减8.00元", charge());
    }
}
