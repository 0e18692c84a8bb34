/*
 * A merchant that checks coupons.
 */
package com.norrenia.modulecommon.coupon;

public class MerchantEntity {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
