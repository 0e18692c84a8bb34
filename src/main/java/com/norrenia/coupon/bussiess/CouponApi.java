/*
 * The coupon endpoints of the backend.
 */
package com.norrenia.coupon.bussiess;

import com.norrenia.coupon.model.CodeModel;
import com.norrenia.modulecommon.coupon.MerchantEntity;
import com.welmenia.media.model.BaseModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface whose answers are all wrapped in BaseModel, which CouponManager unwraps.
 */
public interface CouponApi {
    /**
     * Both go as query parameters, and Retrofit leaves a null merchantId out of the URL.
     */
    @GET("api/coupon/code/check")
    Call<BaseModel<CodeModel>> checkCode(@Query("code") String code, @Query("merchantId") String merchantId);

    /** Body: code, price (fen), merchantId. */
    @POST("api/coupon/code/use")
    Call<BaseModel<Object>> useCode(@Body Map<String, String> body);

    @GET("api/coupon/merchant/list")
    Call<BaseModel<List<MerchantEntity>>> getMerchantList();
}
