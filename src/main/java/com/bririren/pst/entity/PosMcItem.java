/*
 * Holds the column values of one row in plain fields mapped by @Column, each read and replaced
 * through a getter and setter with no checks. The no-argument constructor leaves every field null.
 * Several columns declare a length, which JPA uses for String columns when it generates or
 * validates the schema. The flags are split between Character fields and length-1 String fields.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * An item of a promotion (POS_MC_MAS row MAS_REC_KEY).
 */
public class PosMcItem implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * Has the same BigDecimal type as PosMcMas.recKey. Match the two with compareTo, because
     * equals treats 2 and 2.00 as different.
     */
    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    @Column(name = "STK_ID", length = 32)
    private String stkId;

    /**
     * A Character flag, unlike the length-1 String flags below. Character.valueOf('A').equals("A")
     * is false, so each flag must be compared against a value of its own type.
     */
    @Column(name = "SUB_TYPE")
    private Character subType;

    @Column(name = "SUB_TYPE1")
    private Character subType1;

    @Column(name = "NET_PRICE")
    private BigDecimal netPrice;

    @Column(name = "SUB_MC_ID", length = 32)
    private String subMcId;

    @Column(name = "REMARK", length = 256)
    private String remark;

    /**
     * A one-character String, so read it with String.equals. Calling getHeadFlg().equals(...)
     * while the field is null throws NullPointerException.
     */
    @Column(name = "HEAD_FLG", length = 1)
    private String headFlg;

    @Column(name = "PTS_FLG", length = 1)
    private String ptsFlg;

    @Column(name = "VIP_DISC_FLG", length = 1)
    private String vipDiscFlg;

    /**
     * Integer, so it is null when unset. Assigning getPriorityNo() to an int unboxes it and throws
     * NullPointerException on null.
     */
    @Column(name = "PRIORITY_NO")
    private Integer priorityNo;

    @Column(name = "TOTAL_TYPE", length = 1)
    private String totalType;

    public PosMcItem() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigDecimal masRecKey) {
        this.masRecKey = masRecKey;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public Character getSubType() {
        return subType;
    }

    public void setSubType(Character subType) {
        this.subType = subType;
    }

    public Character getSubType1() {
        return subType1;
    }

    public void setSubType1(Character subType1) {
        this.subType1 = subType1;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }

    public String getSubMcId() {
        return subMcId;
    }

    public void setSubMcId(String subMcId) {
        this.subMcId = subMcId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHeadFlg() {
        return headFlg;
    }

    public void setHeadFlg(String headFlg) {
        this.headFlg = headFlg;
    }

    public String getPtsFlg() {
        return ptsFlg;
    }

    public void setPtsFlg(String ptsFlg) {
        this.ptsFlg = ptsFlg;
    }

    public String getVipDiscFlg() {
        return vipDiscFlg;
    }

    public void setVipDiscFlg(String vipDiscFlg) {
        this.vipDiscFlg = vipDiscFlg;
    }

    public Integer getPriorityNo() {
        return priorityNo;
    }

    public void setPriorityNo(Integer priorityNo) {
        this.priorityNo = priorityNo;
    }

    public String getTotalType() {
        return totalType;
    }

    public void setTotalType(String totalType) {
        this.totalType = totalType;
    }
}
