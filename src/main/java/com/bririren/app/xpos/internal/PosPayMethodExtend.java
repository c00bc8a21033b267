package com.bririren.app.xpos.internal;

import com.bririren.pst.entity.PosPayMethod;

/**
 * A pay method as the pay dialog lists it: the POS_PAY_METHOD row, in the order of the shop
 * (POS_SHOP_PAY_METHOD.SORT_NUM).
 */
public class PosPayMethodExtend extends PosPayMethod {

    private Integer shopSortNum;

    public Integer getShopSortNum() {
        return shopSortNum;
    }

    public void setShopSortNum(Integer shopSortNum) {
        this.shopSortNum = shopSortNum;
    }
}
