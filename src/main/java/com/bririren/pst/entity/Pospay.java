/*
 * Carries one row of the POSPAY columns as a plain mutable bean. Each private field is tied to its
 * column by a javax.persistence @Column name and exposed through a getter and setter that simply
 * read or replace it. Besides its own BigDecimal REC_KEY, the row holds MAIN_REC_KEY and
 * MAS_REC_KEY as BigInteger, plus ORG_ID, LOC_ID, SHOP_ID, POS_NO and DOC_ID under the same column
 * names PosmasHold uses. Amounts are BigDecimal, TRANS_TYPE and DAYCLOSE_FLG are boxed Characters,
 * and every field may be null because none is primitive.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;

/**
 * One payment of a POS document (table POSPAY).
 */
public class Pospay implements Serializable {

    /**
     * REC_KEY is a BigDecimal but MAIN_REC_KEY and MAS_REC_KEY are BigInteger. BigDecimal.equals
     * returns false for any BigInteger argument, so matching them needs a conversion, such as new
     * BigDecimal(masRecKey).compareTo(recKey) == 0.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * Converting the other way with recKey.toBigInteger() drops any fraction, so 12.7 becomes 12;
     * toBigIntegerExact throws ArithmeticException instead when a fraction is present.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigInteger mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigInteger masRecKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    @Column(name = "SHOP_ID")
    private String shopId;

    @Column(name = "POS_NO")
    private String posNo;

    @Column(name = "DOC_ID")
    private String docId;

    @Column(name = "DOC_DATE")
    private Date docDate;

    /**
     * LINE_NO is a BigDecimal, so payments should be sorted by line with compareTo. Under
     * compareTo, 2 and 2.0 are equal, but under equals they differ, which also affects their use
     * as HashSet or HashMap keys.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * TRANS_TYPE is a boxed Character: comparing getTransType() with a char literal unboxes it and
     * throws NullPointerException when the field is null, so a null check or
     * Character.valueOf(c).equals(getTransType()) is needed.
     */
    @Column(name = "TRANS_TYPE")
    private Character transType;

    @Column(name = "PM_ID")
    private String pmId;

    @Column(name = "SUB_PM_ID")
    private String subPmId;

    @Column(name = "PAY_CURR_ID")
    private String payCurrId;

    /**
     * No amount in this class is derived from another; PAY_CURR_RATE, PAY_CURR_MONEY, PAY_RECEIVE,
     * PAY_CHANGE and PAY_MONEY are each stored exactly as set, so the caller has to compute them
     * and keep them consistent.
     */
    @Column(name = "PAY_CURR_RATE")
    private BigDecimal payCurrRate;

    @Column(name = "PAY_CURR_MONEY")
    private BigDecimal payCurrMoney;

    @Column(name = "PAY_RECEIVE")
    private BigDecimal payReceive;

    @Column(name = "PAY_CHANGE")
    private BigDecimal payChange;

    @Column(name = "PAY_MONEY")
    private BigDecimal payMoney;

    /**
     * ROUND_AMT and the other amounts keep the scale of their inputs: 10.5 plus 0.02 gives 10.52,
     * while 10.5 plus 0.020 gives 10.520, so results should be tested with compareTo rather than
     * equals.
     */
    @Column(name = "ROUND_AMT")
    private BigDecimal roundAmt;

    @Column(name = "REF_TYPE")
    private String refType;

    @Column(name = "PAY_REF")
    private String payRef;

    /**
     * VOUCHER_FLG and CHANGE_FLG are Strings, unlike the Character DAYCLOSE_FLG; writing the test
     * as literal.equals(getVoucherFlg()) returns false instead of throwing when the field is null.
     */
    @Column(name = "VOUCHER_FLG")
    private String voucherFlg;

    @Column(name = "CHANGE_FLG")
    private String changeFlg;

    /**
     * TRACE_REC_KEY is a String, unlike the three numeric key fields, so relating it to them means
     * parsing it, for example with new BigDecimal(traceRecKey), which throws NumberFormatException
     * on non-numeric text.
     */
    @Column(name = "TRACE_REC_KEY")
    private String traceRecKey;

    /**
     * DAYCLOSE_FLG has the same unboxing rule as TRANS_TYPE: comparing it with a char literal
     * throws NullPointerException while it is unset.
     */
    @Column(name = "DAYCLOSE_FLG")
    private Character daycloseFlg;

    @Column(name = "NAME")
    private String name;

    @Column(name = "DEPT_ID")
    private String deptId;

    @Column(name = "MAS_NO")
    private BigDecimal masNo;

    @Column(name = "REMARK")
    private String remark;

    @Column(name = "SHOP_NAME")
    private String shopName;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    @Column(name = "TIME_STAMP")
    private String timeStamp;

    public Pospay() {
    }

    /**
     * BigDecimal and BigInteger are immutable, so returning the stored reference cannot let a
     * caller change this entity; only the Date fields share mutable state with callers.
     */
    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigInteger getMainRecKey() {
        return mainRecKey;
    }

    public void setMainRecKey(BigInteger mainRecKey) {
        this.mainRecKey = mainRecKey;
    }

    public BigInteger getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigInteger masRecKey) {
        this.masRecKey = masRecKey;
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

    /**
     * The stored Date object itself is returned, so calling setTime on the result changes DOC_DATE
     * inside this payment.
     */
    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public Character getTransType() {
        return transType;
    }

    public void setTransType(Character transType) {
        this.transType = transType;
    }

    public String getPmId() {
        return pmId;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public String getSubPmId() {
        return subPmId;
    }

    public void setSubPmId(String subPmId) {
        this.subPmId = subPmId;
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

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public BigDecimal getRoundAmt() {
        return roundAmt;
    }

    public void setRoundAmt(BigDecimal roundAmt) {
        this.roundAmt = roundAmt;
    }

    public String getRefType() {
        return refType;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public String getPayRef() {
        return payRef;
    }

    public void setPayRef(String payRef) {
        this.payRef = payRef;
    }

    public String getVoucherFlg() {
        return voucherFlg;
    }

    public void setVoucherFlg(String voucherFlg) {
        this.voucherFlg = voucherFlg;
    }

    public String getChangeFlg() {
        return changeFlg;
    }

    public void setChangeFlg(String changeFlg) {
        this.changeFlg = changeFlg;
    }

    public String getTraceRecKey() {
        return traceRecKey;
    }

    public void setTraceRecKey(String traceRecKey) {
        this.traceRecKey = traceRecKey;
    }

    public Character getDaycloseFlg() {
        return daycloseFlg;
    }

    public void setDaycloseFlg(Character daycloseFlg) {
        this.daycloseFlg = daycloseFlg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public BigDecimal getMasNo() {
        return masNo;
    }

    public void setMasNo(BigDecimal masNo) {
        this.masNo = masNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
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

    /**
     * LASTUPDATE_USER_ID has no counterpart in PosmasHold, so code that copies header fields onto
     * a payment leaves it null unless this setter is called.
     */
    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

}
