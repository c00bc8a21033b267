/*
 * Holds one payment of a document in a StructPosPay whose public fields callers change in place.
 * initEpbPosPay resets the payment by building a new struct, so a reference to the old struct
 * taken earlier keeps its old values.
 */
package com.bririren.app.xpos.util;

import java.math.BigDecimal;

/**
 * One payment of the document being keyed in.
 */
public class EpbPosPay {

    /**
     * StructPosPay is an inner class, so each struct belongs to an EpbPosPay instance, and outside
     * code needs such an instance to create one.
     */
    public StructPosPay structPosPay;

    /**
     * All fields are public and are changed in place.
     */
    public class StructPosPay {

        public int lineNo;
        public String pmId;
        public String subPmId;
        public String name;
        public String payCurrId;
        public BigDecimal payCurrRate;
        public BigDecimal payCurrMoney;
        public BigDecimal payReceive;
        public BigDecimal payChange;
        public BigDecimal payMoney;
        public String changeFlg;
        public String refFlg;
        public String refType;
        public String payRef;
        public String voucherFlg;
        public String defaultFlg;
        public String roundingFlg;
        public int roundingType;
        public BigDecimal roundAmt;
        public String cashBoxFlg;
    }

    public EpbPosPay() {
        initEpbPosPay();
    }

    public final void initEpbPosPay() {
        structPosPay = new StructPosPay();
        structPosPay.lineNo = 0;
        structPosPay.pmId = "";
        structPosPay.subPmId = "";
        structPosPay.name = "";
        structPosPay.payCurrId = "";
        // The currency rate starts at one while every money field starts at zero.
        structPosPay.payCurrRate = BigDecimal.ONE;
        structPosPay.payCurrMoney = BigDecimal.ZERO;
        structPosPay.payReceive = BigDecimal.ZERO;
        structPosPay.payChange = BigDecimal.ZERO;
        structPosPay.payMoney = BigDecimal.ZERO;
        structPosPay.changeFlg = "N";
        structPosPay.refFlg = "N";
        structPosPay.refType = "A";
        structPosPay.payRef = "";
        structPosPay.voucherFlg = "N";
        structPosPay.defaultFlg = "N";
        // The only flag that starts "Y"; the other flags start "N".
        structPosPay.roundingFlg = "Y";
        structPosPay.roundingType = 0;
        structPosPay.roundAmt = BigDecimal.ZERO;
        structPosPay.cashBoxFlg = "N";
    }
}
