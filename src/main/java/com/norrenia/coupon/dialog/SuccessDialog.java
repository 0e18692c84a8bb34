/*
 * Tells that the coupon was used.
 */
package com.norrenia.coupon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.norrenia.coupon.R;

/**
 * Holds no state or setters; it only inflates its layout.
 */
public class SuccessDialog extends Dialog {

    public SuccessDialog(Context context) {
        super(context);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.coupon_dialog_success);
    }
}
