/*
 * Carries one row's values between Java code and the columns named in its @Column annotations. The
 * fields cover keys and location ids, two attribute codes with names, sixteen numbered stkattr
 * quantity slots with a stkQty field, sixteen matching act slots with an actQty field, src fields,
 * a remark and audit fields. Every field is independent: each setter writes only its own field,
 * and no method sums, copies or checks anything. As a result, stkQty and actQty hold only what was
 * last set on them. A new instance holds null throughout.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A sleeve line of a garment production schedule: a colour and quantities per size column.
 */
public class GmpsSleeve implements Serializable {

    /**
     * Keys are BigDecimal. Compare them with compareTo, because equals also checks scale and
     * treats 3 and 3.00 as different.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "LOC_ID", length = 64)
    private String locId;

    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * Only attributes 1 and 3 have code and name fields here. The two-digit STKATTR01 to STKATTR16
     * fields further down are BigDecimal quantities, not codes.
     */
    @Column(name = "STKATTR1", length = 64)
    private String stkattr1;

    @Column(name = "STKATTR1_NAME", length = 64)
    private String stkattr1Name;

    @Column(name = "STKATTR3", length = 64)
    private String stkattr3;

    @Column(name = "STKATTR3_NAME", length = 64)
    private String stkattr3Name;

    /**
     * Sixteen quantity slots, numbered 01 to 16 with a leading zero in both the field name and the
     * column name. They are separate fields, not an array, so a loop over them must call each
     * getter by name. Adding a seventeenth slot means adding a new field, a new column and a new
     * get/set pair.
     */
    @Column(name = "STKATTR01_QTY")
    private BigDecimal stkattr01Qty;

    @Column(name = "STKATTR02_QTY")
    private BigDecimal stkattr02Qty;

    @Column(name = "STKATTR03_QTY")
    private BigDecimal stkattr03Qty;

    @Column(name = "STKATTR04_QTY")
    private BigDecimal stkattr04Qty;

    @Column(name = "STKATTR05_QTY")
    private BigDecimal stkattr05Qty;

    @Column(name = "STKATTR06_QTY")
    private BigDecimal stkattr06Qty;

    @Column(name = "STKATTR07_QTY")
    private BigDecimal stkattr07Qty;

    @Column(name = "STKATTR08_QTY")
    private BigDecimal stkattr08Qty;

    @Column(name = "STKATTR09_QTY")
    private BigDecimal stkattr09Qty;

    @Column(name = "STKATTR10_QTY")
    private BigDecimal stkattr10Qty;

    @Column(name = "STKATTR11_QTY")
    private BigDecimal stkattr11Qty;

    @Column(name = "STKATTR12_QTY")
    private BigDecimal stkattr12Qty;

    @Column(name = "STKATTR13_QTY")
    private BigDecimal stkattr13Qty;

    @Column(name = "STKATTR14_QTY")
    private BigDecimal stkattr14Qty;

    @Column(name = "STKATTR15_QTY")
    private BigDecimal stkattr15Qty;

    @Column(name = "STKATTR16_QTY")
    private BigDecimal stkattr16Qty;

    /**
     * Not derived from the slots. On a new instance, after setStkattr01Qty(new BigDecimal("10"))
     * and setStkattr02Qty(new BigDecimal("5")), getStkQty() still returns null rather than 15
     * until setStkQty is called.
     */
    @Column(name = "STK_QTY")
    private BigDecimal stkQty;

    /**
     * A second set of sixteen slots, act01Qty to act16Qty, numbered like the stkattr slots. No
     * code here pairs them, so act05Qty is read and written without any reference to stkattr05Qty.
     */
    @Column(name = "ACT01_QTY")
    private BigDecimal act01Qty;

    @Column(name = "ACT02_QTY")
    private BigDecimal act02Qty;

    @Column(name = "ACT03_QTY")
    private BigDecimal act03Qty;

    @Column(name = "ACT04_QTY")
    private BigDecimal act04Qty;

    @Column(name = "ACT05_QTY")
    private BigDecimal act05Qty;

    @Column(name = "ACT06_QTY")
    private BigDecimal act06Qty;

    @Column(name = "ACT07_QTY")
    private BigDecimal act07Qty;

    @Column(name = "ACT08_QTY")
    private BigDecimal act08Qty;

    @Column(name = "ACT09_QTY")
    private BigDecimal act09Qty;

    @Column(name = "ACT10_QTY")
    private BigDecimal act10Qty;

    @Column(name = "ACT11_QTY")
    private BigDecimal act11Qty;

    @Column(name = "ACT12_QTY")
    private BigDecimal act12Qty;

    @Column(name = "ACT13_QTY")
    private BigDecimal act13Qty;

    @Column(name = "ACT14_QTY")
    private BigDecimal act14Qty;

    @Column(name = "ACT15_QTY")
    private BigDecimal act15Qty;

    @Column(name = "ACT16_QTY")
    private BigDecimal act16Qty;

    /**
     * Like stkQty, actQty holds only what was last set. Summing the act slots gives a value the
     * class never checks against it.
     */
    @Column(name = "ACT_QTY")
    private BigDecimal actQty;

    /**
     * The src group holds two ids, two keys and a document id. Each is set on its own, so a row
     * carries only the ones that were set.
     */
    @Column(name = "SRC_CODE", length = 64)
    private String srcCode;

    @Column(name = "SRC_LOC_ID", length = 64)
    private String srcLocId;

    @Column(name = "SRC_REC_KEY")
    private BigDecimal srcRecKey;

    @Column(name = "SRC_LINE_REC_KEY")
    private BigDecimal srcLineRecKey;

    @Column(name = "SRC_DOC_ID", length = 64)
    private String srcDocId;

    /**
     * Remark allows 512 characters by its column declaration; the setter does not trim or reject
     * longer text.
     */
    @Column(name = "REMARK", length = 512)
    private String remark;

    @Column(name = "TIME_STAMP", length = 64)
    private String timeStamp;

    /**
     * java.util.Date values are kept by reference, so a caller that keeps and later modifies the
     * Date it passed in also changes this row's date.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID", length = 64)
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID", length = 64)
    private String lastupdateUserId;

    /**
     * Leaves every field null, including all thirty-four quantity fields. Code that adds the slots
     * must treat null as zero, because BigDecimal.add throws NullPointerException on a null
     * argument.
     */
    public GmpsSleeve() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getMainRecKey() {
        return mainRecKey;
    }

    public void setMainRecKey(BigDecimal mainRecKey) {
        this.mainRecKey = mainRecKey;
    }

    public BigDecimal getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigDecimal masRecKey) {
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

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public String getStkattr1() {
        return stkattr1;
    }

    /**
     * The code and name for attribute 1 are set separately, so changing stkattr1 leaves
     * stkattr1Name holding the old name.
     */
    public void setStkattr1(String stkattr1) {
        this.stkattr1 = stkattr1;
    }

    public String getStkattr1Name() {
        return stkattr1Name;
    }

    public void setStkattr1Name(String stkattr1Name) {
        this.stkattr1Name = stkattr1Name;
    }

    public String getStkattr3() {
        return stkattr3;
    }

    public void setStkattr3(String stkattr3) {
        this.stkattr3 = stkattr3;
    }

    public String getStkattr3Name() {
        return stkattr3Name;
    }

    public void setStkattr3Name(String stkattr3Name) {
        this.stkattr3Name = stkattr3Name;
    }

    /**
     * Returns the slot as stored; a slot that was never set returns null, not BigDecimal.ZERO.
     */
    public BigDecimal getStkattr01Qty() {
        return stkattr01Qty;
    }

    /**
     * Stores the value without touching stkQty. For example, if stkQty was 20 when the slots
     * summed to 20, raising this slot from 4 to 6 leaves stkQty at 20 while the slots now add to
     * 22.
     */
    public void setStkattr01Qty(BigDecimal stkattr01Qty) {
        this.stkattr01Qty = stkattr01Qty;
    }

    public BigDecimal getStkattr02Qty() {
        return stkattr02Qty;
    }

    public void setStkattr02Qty(BigDecimal stkattr02Qty) {
        this.stkattr02Qty = stkattr02Qty;
    }

    public BigDecimal getStkattr03Qty() {
        return stkattr03Qty;
    }

    public void setStkattr03Qty(BigDecimal stkattr03Qty) {
        this.stkattr03Qty = stkattr03Qty;
    }

    public BigDecimal getStkattr04Qty() {
        return stkattr04Qty;
    }

    public void setStkattr04Qty(BigDecimal stkattr04Qty) {
        this.stkattr04Qty = stkattr04Qty;
    }

    public BigDecimal getStkattr05Qty() {
        return stkattr05Qty;
    }

    public void setStkattr05Qty(BigDecimal stkattr05Qty) {
        this.stkattr05Qty = stkattr05Qty;
    }

    public BigDecimal getStkattr06Qty() {
        return stkattr06Qty;
    }

    public void setStkattr06Qty(BigDecimal stkattr06Qty) {
        this.stkattr06Qty = stkattr06Qty;
    }

    public BigDecimal getStkattr07Qty() {
        return stkattr07Qty;
    }

    public void setStkattr07Qty(BigDecimal stkattr07Qty) {
        this.stkattr07Qty = stkattr07Qty;
    }

    public BigDecimal getStkattr08Qty() {
        return stkattr08Qty;
    }

    public void setStkattr08Qty(BigDecimal stkattr08Qty) {
        this.stkattr08Qty = stkattr08Qty;
    }

    public BigDecimal getStkattr09Qty() {
        return stkattr09Qty;
    }

    public void setStkattr09Qty(BigDecimal stkattr09Qty) {
        this.stkattr09Qty = stkattr09Qty;
    }

    public BigDecimal getStkattr10Qty() {
        return stkattr10Qty;
    }

    public void setStkattr10Qty(BigDecimal stkattr10Qty) {
        this.stkattr10Qty = stkattr10Qty;
    }

    public BigDecimal getStkattr11Qty() {
        return stkattr11Qty;
    }

    public void setStkattr11Qty(BigDecimal stkattr11Qty) {
        this.stkattr11Qty = stkattr11Qty;
    }

    public BigDecimal getStkattr12Qty() {
        return stkattr12Qty;
    }

    public void setStkattr12Qty(BigDecimal stkattr12Qty) {
        this.stkattr12Qty = stkattr12Qty;
    }

    public BigDecimal getStkattr13Qty() {
        return stkattr13Qty;
    }

    public void setStkattr13Qty(BigDecimal stkattr13Qty) {
        this.stkattr13Qty = stkattr13Qty;
    }

    public BigDecimal getStkattr14Qty() {
        return stkattr14Qty;
    }

    public void setStkattr14Qty(BigDecimal stkattr14Qty) {
        this.stkattr14Qty = stkattr14Qty;
    }

    public BigDecimal getStkattr15Qty() {
        return stkattr15Qty;
    }

    public void setStkattr15Qty(BigDecimal stkattr15Qty) {
        this.stkattr15Qty = stkattr15Qty;
    }

    public BigDecimal getStkattr16Qty() {
        return stkattr16Qty;
    }

    public void setStkattr16Qty(BigDecimal stkattr16Qty) {
        this.stkattr16Qty = stkattr16Qty;
    }

    /**
     * Returns only the stored total; it does not add up stkattr01Qty to stkattr16Qty.
     */
    public BigDecimal getStkQty() {
        return stkQty;
    }

    /**
     * Sets the total directly. A value that differs from the slot sum is accepted without
     * complaint.
     */
    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }

    public BigDecimal getAct01Qty() {
        return act01Qty;
    }

    /**
     * Writes one act slot only; actQty keeps its old value until setActQty is called.
     */
    public void setAct01Qty(BigDecimal act01Qty) {
        this.act01Qty = act01Qty;
    }

    public BigDecimal getAct02Qty() {
        return act02Qty;
    }

    public void setAct02Qty(BigDecimal act02Qty) {
        this.act02Qty = act02Qty;
    }

    public BigDecimal getAct03Qty() {
        return act03Qty;
    }

    public void setAct03Qty(BigDecimal act03Qty) {
        this.act03Qty = act03Qty;
    }

    public BigDecimal getAct04Qty() {
        return act04Qty;
    }

    public void setAct04Qty(BigDecimal act04Qty) {
        this.act04Qty = act04Qty;
    }

    public BigDecimal getAct05Qty() {
        return act05Qty;
    }

    public void setAct05Qty(BigDecimal act05Qty) {
        this.act05Qty = act05Qty;
    }

    public BigDecimal getAct06Qty() {
        return act06Qty;
    }

    public void setAct06Qty(BigDecimal act06Qty) {
        this.act06Qty = act06Qty;
    }

    public BigDecimal getAct07Qty() {
        return act07Qty;
    }

    public void setAct07Qty(BigDecimal act07Qty) {
        this.act07Qty = act07Qty;
    }

    public BigDecimal getAct08Qty() {
        return act08Qty;
    }

    public void setAct08Qty(BigDecimal act08Qty) {
        this.act08Qty = act08Qty;
    }

    public BigDecimal getAct09Qty() {
        return act09Qty;
    }

    public void setAct09Qty(BigDecimal act09Qty) {
        this.act09Qty = act09Qty;
    }

    public BigDecimal getAct10Qty() {
        return act10Qty;
    }

    public void setAct10Qty(BigDecimal act10Qty) {
        this.act10Qty = act10Qty;
    }

    public BigDecimal getAct11Qty() {
        return act11Qty;
    }

    public void setAct11Qty(BigDecimal act11Qty) {
        this.act11Qty = act11Qty;
    }

    public BigDecimal getAct12Qty() {
        return act12Qty;
    }

    public void setAct12Qty(BigDecimal act12Qty) {
        this.act12Qty = act12Qty;
    }

    public BigDecimal getAct13Qty() {
        return act13Qty;
    }

    public void setAct13Qty(BigDecimal act13Qty) {
        this.act13Qty = act13Qty;
    }

    public BigDecimal getAct14Qty() {
        return act14Qty;
    }

    public void setAct14Qty(BigDecimal act14Qty) {
        this.act14Qty = act14Qty;
    }

    public BigDecimal getAct15Qty() {
        return act15Qty;
    }

    public void setAct15Qty(BigDecimal act15Qty) {
        this.act15Qty = act15Qty;
    }

    public BigDecimal getAct16Qty() {
        return act16Qty;
    }

    public void setAct16Qty(BigDecimal act16Qty) {
        this.act16Qty = act16Qty;
    }

    /**
     * Returns the stored act total, which may differ from the sum of act01Qty to act16Qty, because
     * nothing recomputes it.
     */
    public BigDecimal getActQty() {
        return actQty;
    }

    /**
     * Accepts null, so code that later reads actQty must handle null before doing arithmetic on
     * it.
     */
    public void setActQty(BigDecimal actQty) {
        this.actQty = actQty;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }

    public BigDecimal getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigDecimal srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public BigDecimal getSrcLineRecKey() {
        return srcLineRecKey;
    }

    public void setSrcLineRecKey(BigDecimal srcLineRecKey) {
        this.srcLineRecKey = srcLineRecKey;
    }

    public String getSrcDocId() {
        return srcDocId;
    }

    public void setSrcDocId(String srcDocId) {
        this.srcDocId = srcDocId;
    }

    /**
     * Returns null for a new instance, as every other getter in the class does.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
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

    /**
     * Keeps the given Date reference, so both this object and the caller see any later setTime
     * call on it.
     */
    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getLastupdateUserId() {
        return lastupdateUserId;
    }

    /**
     * Stores the id as given; the 64-character column length is not checked here.
     */
    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
