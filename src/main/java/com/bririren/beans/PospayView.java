/*
 * Carries one payment line of a POS transaction for a shop enquiry. It records where the payment
 * happened (org, location, shop, terminal), which document and line it belongs to, the payment
 * method and its amounts, and day-close and last-update marks. As a plain bean, every field is
 * null until its setter runs, and no amount is computed from another. Unlike InvmasView and
 * ShopDayclose, its record key is a BigInteger, so code that moves keys between these beans must
 * convert between BigInteger and BigDecimal.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * A POS payment as the shops' payment enquiry (SHOPPOSA) lists it (view POSPAY_VIEW).
 */
public class PospayView implements Serializable {

    /**
     * A BigInteger holds only whole numbers and its equals compares by value, so key comparison
     * has no scale issue.
     */
    private BigInteger recKey;
    private String orgId;
    private String locId;
    private String shopId;
    private String posNo;
    private String docId;
    private Date docDate;
    /**
     * A single nullable Character; this bean defines no allowed values for it.
     */
    private Character transType;
    /**
     * The line number is a BigDecimal, so compare it with compareTo: under equals, 2 and 2.0 are
     * unequal.
     */
    private BigDecimal lineNo;
    private String pmId;
    private String name;
    /**
     * The three payCurr fields and the payMoney, payReceive and payChange fields are set
     * independently. No conversion by rate and no change calculation happens here, so values that
     * disagree are kept as given.
     */
    private String payCurrId;
    private BigDecimal payCurrRate;
    private BigDecimal payCurrMoney;
    private BigDecimal payMoney;
    private BigDecimal payReceive;
    private BigDecimal payChange;
    private String payRef;
    private String remark;
    /**
     * A nullable Character; setting it does not stop changes to any other field of the bean.
     */
    private Character daycloseFlg;
    /**
     * The setter keeps the caller's Date object itself rather than a copy.
     */
    private Date lastupdate;
    private String lastupdateUserId;

    public BigInteger getRecKey() {
        return recKey;
    }

    public void setRecKey(BigInteger recKey) {
        this.recKey = recKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getPosNo() {
        return posNo;
    }

    public void setPosNo(String posNo) {
        this.posNo = posNo;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    public Character getTransType() {
        return transType;
    }

    public void setTransType(Character transType) {
        this.transType = transType;
    }

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public String getPmId() {
        return pmId;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayCurrId() {
        return payCurrId;
    }

    public void setPayCurrId(String payCurrId) {
        this.payCurrId = payCurrId;
    }

    public BigDecimal getPayCurrRate() {
        return payCurrRate;
    }

    public void setPayCurrRate(BigDecimal payCurrRate) {
        this.payCurrRate = payCurrRate;
    }

    public BigDecimal getPayCurrMoney() {
        return payCurrMoney;
    }

    public void setPayCurrMoney(BigDecimal payCurrMoney) {
        this.payCurrMoney = payCurrMoney;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public BigDecimal getPayReceive() {
        return payReceive;
    }

    public void setPayReceive(BigDecimal payReceive) {
        this.payReceive = payReceive;
    }

    public BigDecimal getPayChange() {
        return payChange;
    }

    public void setPayChange(BigDecimal payChange) {
        this.payChange = payChange;
    }

    public String getPayRef() {
        return payRef;
    }

    public void setPayRef(String payRef) {
        this.payRef = payRef;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Character getDaycloseFlg() {
        return daycloseFlg;
    }

    public void setDaycloseFlg(Character daycloseFlg) {
        this.daycloseFlg = daycloseFlg;
    }

    public Date getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getLastupdateUserId() {
        return lastupdateUserId;
    }

    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
