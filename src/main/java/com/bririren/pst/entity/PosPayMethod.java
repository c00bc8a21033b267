/*
 * Holds one payment-method row as a mutable bean with a public no-argument constructor and a
 * getter and setter pair per field, so each value lives in a private field named by its @Column
 * annotation and every field can be null because each uses a wrapper or reference type.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A payment method of the org (table POS_PAY_METHOD).
 */
public class PosPayMethod implements Serializable {

    /**
     * REC_KEY is a BigDecimal, so compare keys with compareTo rather than equals;
     * BigDecimal.equals treats 5 and 5.0 as different because their scales differ.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * PM_ID is a String, the same Java type used for the PM_ID columns in PosShopMas and
     * PosShopPayMethod, so ids from those classes can be matched with String.equals.
     */
    @Column(name = "PM_ID")
    private String pmId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "CURR_ID")
    private String currId;

    /**
     * From here the flag columns are single Character values rather than booleans, so any letter
     * stored passes through unchanged and an unset flag is null; a test such as getChangeFlg() ==
     * 'Y' unboxes the value and throws NullPointerException when it is null.
     */
    @Column(name = "CHANGE_FLG")
    private Character changeFlg;

    @Column(name = "REF_FLG")
    private Character refFlg;

    @Column(name = "REF_TYPE")
    private Character refType;

    @Column(name = "VOUCHER_FLG")
    private Character voucherFlg;

    @Column(name = "DEFAULT_FLG")
    private Character defaultFlg;

    @Column(name = "ROUNDING_FLG")
    private Character roundingFlg;

    /**
     * ROUND_TYPE is a Short, not a Character like the flags around it, so it holds a whole number
     * from -32768 to 32767 and is null until set.
     */
    @Column(name = "ROUND_TYPE")
    private Short roundType;

    @Column(name = "PTS_FLG")
    private Character ptsFlg;

    /**
     * cashBoxFlg maps CASH_BOX_FLG, while cashboxFlg further down maps CASHBOX_FLG; the two
     * columns differ only by an underscore, and their accessors differ only by the case of one
     * letter, so check which pair a change needs.
     */
    @Column(name = "CASH_BOX_FLG")
    private Character cashBoxFlg;

    @Column(name = "EXCESS_FLG")
    private Character excessFlg;

    @Column(name = "SV_FLG")
    private Character svFlg;

    /**
     * The four CARDNO_SHOW_FLG columns are separate numbered fields with no shared array, so code
     * that handles all of them must name each accessor, and adding a fifth needs its own field,
     * annotation and accessor pair.
     */
    @Column(name = "CARDNO_SHOW_FLG1")
    private Character cardnoShowFlg1;

    @Column(name = "CARDNO_SHOW_FLG2")
    private Character cardnoShowFlg2;

    @Column(name = "CARDNO_SHOW_FLG3")
    private Character cardnoShowFlg3;

    @Column(name = "CARDNO_SHOW_FLG4")
    private Character cardnoShowFlg4;

    @Column(name = "CASHBOX_FLG")
    private Character cashboxFlg;

    @Column(name = "PPCARD_FLG")
    private Character ppcardFlg;

    @Column(name = "DISPLAY_PAY")
    private Character displayPay;

    /**
     * SORT_NUM is an Integer that can be null; Comparator.comparing(PosPayMethod::getSortNum)
     * throws NullPointerException on a null value, so ordering by it needs a null-aware
     * comparator.
     */
    @Column(name = "SORT_NUM")
    private Integer sortNum;

    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    /**
     * CREATE_DATE and LASTUPDATE are java.util.Date objects, which are mutable.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    /**
     * TIME_STAMP is a String, separate from the two Date fields, so it is compared and ordered
     * only as text.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    /**
     * This is the only constructor, and it sets nothing, so every getter returns null until the
     * matching setter has run.
     */
    public PosPayMethod() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public Character getChangeFlg() {
        return changeFlg;
    }

    public void setChangeFlg(Character changeFlg) {
        this.changeFlg = changeFlg;
    }

    public Character getRefFlg() {
        return refFlg;
    }

    public void setRefFlg(Character refFlg) {
        this.refFlg = refFlg;
    }

    public Character getRefType() {
        return refType;
    }

    public void setRefType(Character refType) {
        this.refType = refType;
    }

    public Character getVoucherFlg() {
        return voucherFlg;
    }

    public void setVoucherFlg(Character voucherFlg) {
        this.voucherFlg = voucherFlg;
    }

    public Character getDefaultFlg() {
        return defaultFlg;
    }

    public void setDefaultFlg(Character defaultFlg) {
        this.defaultFlg = defaultFlg;
    }

    public Character getRoundingFlg() {
        return roundingFlg;
    }

    public void setRoundingFlg(Character roundingFlg) {
        this.roundingFlg = roundingFlg;
    }

    public Short getRoundType() {
        return roundType;
    }

    /**
     * This setter accepts null as well as any Short value, and it does no range check.
     */
    public void setRoundType(Short roundType) {
        this.roundType = roundType;
    }

    public Character getPtsFlg() {
        return ptsFlg;
    }

    public void setPtsFlg(Character ptsFlg) {
        this.ptsFlg = ptsFlg;
    }

    public Character getCashBoxFlg() {
        return cashBoxFlg;
    }

    public void setCashBoxFlg(Character cashBoxFlg) {
        this.cashBoxFlg = cashBoxFlg;
    }

    public Character getExcessFlg() {
        return excessFlg;
    }

    public void setExcessFlg(Character excessFlg) {
        this.excessFlg = excessFlg;
    }

    public Character getSvFlg() {
        return svFlg;
    }

    public void setSvFlg(Character svFlg) {
        this.svFlg = svFlg;
    }

    public Character getCardnoShowFlg1() {
        return cardnoShowFlg1;
    }

    public void setCardnoShowFlg1(Character cardnoShowFlg1) {
        this.cardnoShowFlg1 = cardnoShowFlg1;
    }

    public Character getCardnoShowFlg2() {
        return cardnoShowFlg2;
    }

    public void setCardnoShowFlg2(Character cardnoShowFlg2) {
        this.cardnoShowFlg2 = cardnoShowFlg2;
    }

    public Character getCardnoShowFlg3() {
        return cardnoShowFlg3;
    }

    public void setCardnoShowFlg3(Character cardnoShowFlg3) {
        this.cardnoShowFlg3 = cardnoShowFlg3;
    }

    public Character getCardnoShowFlg4() {
        return cardnoShowFlg4;
    }

    public void setCardnoShowFlg4(Character cardnoShowFlg4) {
        this.cardnoShowFlg4 = cardnoShowFlg4;
    }

    public Character getCashboxFlg() {
        return cashboxFlg;
    }

    public void setCashboxFlg(Character cashboxFlg) {
        this.cashboxFlg = cashboxFlg;
    }

    public Character getPpcardFlg() {
        return ppcardFlg;
    }

    public void setPpcardFlg(Character ppcardFlg) {
        this.ppcardFlg = ppcardFlg;
    }

    public Character getDisplayPay() {
        return displayPay;
    }

    public void setDisplayPay(Character displayPay) {
        this.displayPay = displayPay;
    }

    public Integer getSortNum() {
        return sortNum;
    }

    public void setSortNum(Integer sortNum) {
        this.sortNum = sortNum;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public Date getCreateDate() {
        return createDate;
    }

    /**
     * This setter stores the caller's Date instance without copying it, so a later change to that
     * Date also changes this object.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    /**
     * This getter returns the stored Date itself, so changing the result changes this object's
     * LASTUPDATE value.
     */
    public Date getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

}
