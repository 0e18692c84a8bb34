/*
 * Runs the coupon redemption screen. A code comes either from the scanner activity's result or
 * from the manual input box, and goes to CouponManager. CouponManager reports back through the
 * IScannerView callbacks: getCodeInfoSuccess opens a confirm dialog, and useCodeSuccess shows a
 * success dialog. The code field keeps the last checked code so the later redeem call can reuse
 * it. The scan-failure dialog is created with this fragment as its listener, so its buttons land
 * in onClick next to the fragment's own buttons.
 */
package com.norrenia.coupon.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.coupon.R;
import com.norrenia.coupon.activity.CouponCaptureActivity;
import com.norrenia.coupon.activity.MerchantSelectActivity;
import com.norrenia.coupon.bussiess.CouponManager;
import com.norrenia.coupon.bussiess.IScannerView;
import com.norrenia.coupon.dialog.ConfirmDialog;
import com.norrenia.coupon.dialog.ScannerFailedDialog;
import com.norrenia.coupon.dialog.SuccessDialog;
import com.norrenia.coupon.model.CodeModel;
import com.norrenia.modulecommon.coupon.MerchantEntity;

public class ScannerFragment extends Fragment implements View.OnClickListener, IScannerView {

    private Button btnScanner;
    private Button btnSure;
    private EditText editCode;
    private CouponManager couponManager;
    private TextView textBack;
    private TextView mTvChange = null;
    private ConfirmDialog confirmDialog;
    private SuccessDialog successDialog;
    private LinearLayout inputCodeLayout;
    private ScannerFailedDialog failedDialog;
    /**
     * Last code sent for checking; the confirm step redeems this value, so it must be set before
     * checkCouponCode is called.
     */
    private String code = "";

    public static ScannerFragment getInstance() {
        return new ScannerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onViewCreated so the manager exists before any click or
        // activity result can reach it; the fragment is passed as the view that receives its
        // callbacks.
        couponManager = new CouponManager(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scanner, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvChange = view.findViewById(R.id.fragment_scanner_tv_change_merchant);
        btnScanner = view.findViewById(R.id.button_scanner);
        btnSure = view.findViewById(R.id.button_sure);
        editCode = view.findViewById(R.id.edit_coupon_code);
        textBack = view.findViewById(R.id.text_back);
        inputCodeLayout = view.findViewById(R.id.input_code_layout);
        // For this build type the manual-entry row is hidden, leaving scanning as the only way to
        // enter a code.
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.SHIMIAN) {
            inputCodeLayout.setVisibility(View.GONE);
        }
        btnScanner.setOnClickListener(this);
        textBack.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        mTvChange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_scanner) {
            Intent intent = new Intent(getActivity(), CouponCaptureActivity.class);
            startActivityForResult(intent, 1001);
        } else if (v.getId() == R.id.button_sure) {
            if (!editCode.getText().toString().trim().isEmpty()) {
                code = editCode.getText().toString().trim();
                couponManager.checkCouponCode(code);
            } else {
                ToastUtils.toastMsgFunction(getActivity(), "请输入优惠码");
            }
        } else if (v.getId() == R.id.text_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.button_confirm) {
            confirmDialog.dismiss();
            couponManager.useCouponCode(code, "");
        } else if (v.getId() == R.id.button_edit_code) {
            failedDialog.dismiss();
            editCode.requestFocus();
            // Focus is requested first so the soft keyboard opens on the code field once the
            // failure dialog is gone.
            InputMethodManager inputManager = (InputMethodManager) editCode.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editCode, 0);
        } else if (R.id.fragment_scanner_tv_change_merchant == v.getId()) {
            // 切换商家
            String merchantId = null;
            MerchantEntity selectedMerchant = CouponManager.getSelectedMerchant();
            if (null != selectedMerchant) {
                merchantId = String.valueOf(selectedMerchant.getId());
            }
            MerchantSelectActivity.start(getActivity(), true, merchantId);
            getActivity().overridePendingTransition(R.anim.activity_bot_in, R.anim.stay);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is the scanner launched in onClick, and its result carries the code under
        // "coupon_code".
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            code = data.getStringExtra("coupon_code");
            couponManager.checkCouponCode(code);
        } else if (resultCode == 1002) {
            if (failedDialog == null) {
                failedDialog = new ScannerFailedDialog(getActivity());
                failedDialog.setOnclickListener(this);
            }
            failedDialog.show();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String errorMsg) {
        // The callback can arrive after the host activity is gone, so the toast is skipped in that
        // case.
        if (getActivity() != null && !getActivity().isDestroyed())
            ToastUtils.toastMsgFunction(getActivity(),errorMsg);
    }

    @Override
    public void getCodeInfoSuccess(CodeModel codeModel) {
        // The coupon is treated as expired when its window is empty or inverted (stop <= start),
        // or when the stop time is not after the current epoch milliseconds.
        if (codeModel.getStopTime() - codeModel.getStartTime() <= 0 || codeModel.getStopTime() <= System.currentTimeMillis()) {
            ToastUtils.toastMsgFunction(getActivity(), "该优惠券已过期");
        } else {
            if (confirmDialog != null) {
                confirmDialog = null;
            }
            // A fresh dialog is built for each successful check, so its listener always captures
            // the current code.
            confirmDialog = new ConfirmDialog(getActivity());
            confirmDialog.setOnConfirmClickListener(value -> {
                confirmDialog.dismiss();
                String price = "";
                if (!TextUtils.isEmpty(value)) {
                    // The entered amount is converted to integer hundredths. For example, "12.34"
                    // parses to about 12.34f, times 100 gives about 1234.0, and Math.round returns
                    // 1234. An empty entry becomes "0".
                    price = String.valueOf(Math.round(Float.parseFloat(value) * 100));
                } else {
                    price = "0";
                }
                Log.d("TAG", "onClick: " + price);
                couponManager.useCouponCode(code, price);
            });
            // A nonzero value is used as given. When value is 0, type 1 shows the deduction and
            // any other type shows the discount. For example, value 0, type 1 and deduction 5
            // gives 5.
            double value = codeModel.getValue() == 0 ? codeModel.getType() == 1 ? codeModel.getDeduction() : codeModel.getDiscount() : codeModel.getValue();
            confirmDialog.setCharge(codeModel.getType(), codeModel.getMinAmount(), value);

            confirmDialog.show();

        }
    }

    @Override
    public void useCodeSuccess() {
        // Built lazily once and reused for every later success.
        if (successDialog == null)
            successDialog = new SuccessDialog(getActivity());
        successDialog.show();
    }
}
