/*
 * Checks and uses coupon codes at the backend for the check screen (IScannerView), and keeps the
 * merchant that checks them (picked in MerchantSelectActivity).
 */
package com.norrenia.coupon.bussiess;

import android.os.Handler;
import android.os.Looper;

import com.norrenia.modulecommon.coupon.MerchantEntity;
import com.welmenia.media.exception.NetworkException;
import com.welmenia.media.global.GlobalConfig;
import com.welmenia.media.model.BaseModel;
import com.welmenia.media.network.Spider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The static part is shared by the whole process: the picked merchant and the merchant list. Each
 * instance call reports to its view: showLoading first, then hideLoading before the success or
 * showError.
 */
public class CouponManager {
    /**
     * Static, so it outlives the merchant screen that sets it; null until a merchant is picked.
     */
    private static MerchantEntity selectedMerchant;
    private final IScannerView view;

    public CouponManager(IScannerView view) {
        this.view = view;
    }

    public static MerchantEntity getSelectedMerchant() {
        return selectedMerchant;
    }

    public static void setSelectedMerchant(MerchantEntity merchant) {
        selectedMerchant = merchant;
    }

    private static CouponApi api() {
        // Built per call from the base URL the global config holds at that moment.
        return Spider.INSTANCE.create(GlobalConfig.instance.getBaseUrl(), CouponApi.class);
    }

    /** The merchants that check coupons (MerchantSelectActivity). */
    public static void loadMerchants(Consumer<List<MerchantEntity>> onData, Consumer<String> onError) {
        // Static and has no view, so no loading is shown, and errors reach onError only.
        request(api().getMerchantList(), onData, onError);
    }

    private static String merchantId() {
        // The id as decimal text, so 42 becomes "42".
        return selectedMerchant == null ? null : String.valueOf(selectedMerchant.getId());
    }

    public void checkCouponCode(String code) {
        view.showLoading();
        request(api().checkCode(code, merchantId()), codeModel -> {
            view.hideLoading();
            view.getCodeInfoSuccess(codeModel);
        }, this::fail);
    }

    /** @param price the price it is used on, in fen */
    public void useCouponCode(String code, String price) {
        Map<String, String> body = new HashMap<>();
        body.put("code", code);
        // Passed on as given; the server reads fen, so 12.50 yuan must come as "1250".
        body.put("price", price);
        body.put("merchantId", merchantId());
        view.showLoading();
        request(api().useCode(body), data -> {
            view.hideLoading();
            view.useCodeSuccess();
        }, this::fail);
    }

    /**
     * The shared error path of check and use hides the loading first, so it never stays on.
     */
    private void fail(String msg) {
        view.hideLoading();
        view.showError(msg);
    }

    /** Sends the call and answers on the main thread: the data of a success, else the server's or the network's message. */
    private static <T> void request(Call<BaseModel<T>> call, Consumer<T> onData, Consumer<String> onError) {
        // Posting to the main looper lets onData and onError touch views, whatever thread Retrofit
        // answers on.
        Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback<BaseModel<T>>() {
            @Override
            public void onResponse(Call<BaseModel<T>> call, Response<BaseModel<T>> response) {
                // Retrofit gives a null body for a non-2xx status.
                BaseModel<T> body = response.body();
                main.post(() -> {
                    if (body != null && body.isSuccess()) {
                        onData.accept(body.getData());
                    } else {
                        // For an HTTP error the message is a fixed text ending with the status
                        // code, such as 502; for a failed BaseModel it is the server's msg.
                        onError.accept(body == null ? "服务器错误 " + response.code() : body.getMsg());
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseModel<T>> call, Throwable t) {
                // The Throwable is dropped, and every network failure shows the same
                // NetworkException message.
                main.post(() -> onError.accept(NetworkException.INSTANCE.getMessage()));
            }
        });
    }
}
