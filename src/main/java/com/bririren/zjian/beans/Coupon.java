package com.bririren.zjian.beans;

import java.io.Serializable;

/**
 * A ZJian CRM coupon used on a sale: its number and the discount amount (as text).
 */
public class Coupon implements Serializable {

    private String couponNo;
    private String disAmt;

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public String getDisAmt() {
        return disAmt;
    }

    public void setDisAmt(String disAmt) {
        this.disAmt = disAmt;
    }
}
