/*
 * The merchants of the backend; when opened to select, the one tapped becomes CouponManager's
 * selected merchant. The current merchant is checked.
 */
package com.norrenia.coupon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norrenia.core.utils.ToastUtils;
import com.norrenia.coupon.R;
import com.norrenia.coupon.bussiess.CouponManager;
import com.norrenia.modulecommon.coupon.MerchantEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Finishes on a tap only in select mode; otherwise it only lists the merchants.
 */
public class MerchantSelectActivity extends Activity {
    private static final String KEY_IS_SELECT = "isSelect";
    private static final String KEY_MERCHANT_ID = "merchantId";

    /**
     * If merchantId is null, the screen checks no row, since no id text equals null.
     */
    public static void start(Activity activity, boolean isSelect, String merchantId) {
        Intent intent = new Intent(activity, MerchantSelectActivity.class);
        intent.putExtra(KEY_IS_SELECT, isSelect);
        intent.putExtra(KEY_MERCHANT_ID, merchantId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_activity_merchant_select);
        ListView listView = findViewById(R.id.coupon_merchant_list);
        String merchantId = getIntent().getStringExtra(KEY_MERCHANT_ID);
        // The list fills only after the backend answers, and both callbacks arrive on the main
        // thread. On failure the list stays empty and a toast shows the message.
        CouponManager.loadMerchants(merchants -> {
            List<String> names = new ArrayList<>();
            for (MerchantEntity merchant : merchants) {
                names.add(merchant.getName());
            }
            // Names keep the order of merchants, so a list position is also an index into
            // merchants.
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
            for (int i = 0; i < merchants.size(); i++) {
                // Ids are longs compared as text with the extra: id 42 matches only the text "42".
                // Every row is set, so rows that don't match are unchecked.
                listView.setItemChecked(i, String.valueOf(merchants.get(i).getId()).equals(merchantId));
            }
            if (getIntent().getBooleanExtra(KEY_IS_SELECT, false)) {
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    // Stored in CouponManager's static field, which later check and use calls
                    // read. This screen sets no result.
                    CouponManager.setSelectedMerchant(merchants.get(position));
                    finish();
                });
            }
        }, msg -> ToastUtils.toastMsgFunction(this, msg));
    }
}
