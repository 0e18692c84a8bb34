/*
 * A coupon as the code check answers it. Amounts are in fen; the window [startTime, stopTime]
 * (milliseconds) is when it can be used; it has expired once stopTime has passed.
 */
package com.norrenia.coupon.model;

public class CodeModel {
    private long startTime;
    private long stopTime;
    /** The coupon's own value; 0 when the deduction or the discount of its type says it. */
    private int value;
    /** 1: a deduction of money, else a discount. */
    private int type;
    private int deduction;
    /** Discount in tenths, e.g. 8.5 for 85%. */
    private double discount;
    /** The least price the coupon can be used on. */
    private int minAmount;

    public long getStartTime() {
        return startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public int getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public int getDeduction() {
        return deduction;
    }

    public double getDiscount() {
        return discount;
    }

    public int getMinAmount() {
        return minAmount;
    }
}
