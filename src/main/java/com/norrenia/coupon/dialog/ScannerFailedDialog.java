/*
 * Tells that the scan read no coupon code; its button (button_edit_code) goes to typing the code.
 */
package com.norrenia.coupon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.norrenia.coupon.R;

public class ScannerFailedDialog extends Dialog {

    public ScannerFailedDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.coupon_dialog_scanner_failed);
    }

    public void setOnclickListener(View.OnClickListener listener) {
        findViewById(R.id.button_edit_code).setOnClickListener(listener);
    }
}
