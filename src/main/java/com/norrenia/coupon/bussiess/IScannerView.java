/*
 * The coupon check screen as CouponManager answers it.
 */
package com.norrenia.coupon.bussiess;

import com.norrenia.coupon.model.CodeModel;

public interface IScannerView {
    void showLoading();

    void hideLoading();

    void showError(String errorMsg);

    void getCodeInfoSuccess(CodeModel codeModel);

    void useCodeSuccess();
}
