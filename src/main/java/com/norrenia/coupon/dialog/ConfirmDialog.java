/*
 * Shows a checked coupon's charge and takes the price it is used on (yuan) before the use.
 */
package com.norrenia.coupon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.norrenia.coupon.R;

import java.text.DecimalFormat;

public class ConfirmDialog extends Dialog {
    private final TextView textCharge;
    private final EditText editPrice;
    private OnConfirmClickListener onConfirmClickListener;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.coupon_dialog_confirm);
        textCharge = findViewById(R.id.text_charge);
        editPrice = findViewById(R.id.edit_price);
        findViewById(R.id.button_confirm).setOnClickListener(v -> {
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onConfirm(editPrice.getText().toString().trim());
            }
        });
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /**
     * @param type      1: value is a deduction in fen, else a discount in tenths
     * @param minAmount the least price in fen, 0 for none
     */
    public void setCharge(int type, int minAmount, double value) {
        DecimalFormat yuan = new DecimalFormat("0.00");
        String charge = type == 1
                ? getContext().getString(R.string.coupon_charge_deduction, yuan.format(value / 100))
                : getContext().getString(R.string.coupon_charge_discount, new DecimalFormat("0.##").format(value));
        String least = minAmount > 0
                ? getContext().getString(R.string.coupon_min_amount, yuan.format(minAmount / 100.0))
                : getContext().getString(R.string.coupon_no_min_amount);
        textCharge.setText(least + "，" + charge);
    }

    public interface OnConfirmClickListener {
        /** @param value the price typed, in yuan; empty when none */
        void onConfirm(String value);
    }
}
