/*
 * Holds one sleeve row: keys to its parent records, a line number, attribute 1 and 3 codes with
 * display names, a store, sixteen numbered quantity slots plus a separate stkQty, source-document
 * references and audit data. All state lives in private nullable fields behind plain getters and
 * setters. The object performs no calculation and enforces no rule, so whatever reads or writes it
 * must keep the slots, stkQty and the keys consistent. The @Column annotations only name the
 * columns and declare string lengths.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A sleeve line of a finished-goods receipt: colour and cut (attributes 1 and 3), store and the quantity of each size.
 */
public class GfgrSleeve implements Serializable {

    /**
     * recKey, mainRecKey and masRecKey are bare BigDecimal values, not object references, so
     * nothing here loads or checks the rows they point to. A null simply means unset. Compare them
     * with compareTo, since equals also weighs scale.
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

    /**
     * The line number is stored as given. Nothing here checks that it is positive or unique among
     * rows that share mainRecKey.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * Attributes 1 and 3 come as code and name pairs set through separate setters. Changing
     * stkattr1 does not update stkattr1Name, so a caller that edits one sets the other too. Names
     * are declared up to 512 characters, codes up to 64.
     */
    @Column(name = "STKATTR1", length = 64)
    private String stkattr1;

    @Column(name = "STKATTR1_NAME", length = 512)
    private String stkattr1Name;

    @Column(name = "STKATTR3", length = 64)
    private String stkattr3;

    @Column(name = "STKATTR3_NAME", length = 512)
    private String stkattr3Name;

    @Column(name = "STORE_ID", length = 64)
    private String storeId;

    /**
     * There are sixteen fixed slots numbered with two digits, 01 to 16, each with its own column
     * and accessor pair. There is no array or indexed accessor, so code that walks them names
     * every getter, and a seventeenth slot needs a new field, column, getter and setter. An unset
     * slot is null, not zero, so a sum needs a null check: with slot 01 = 3 and slot 02 never set,
     * new BigDecimal("3").add(getStkattr02Qty()) throws NullPointerException.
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
     * Nothing derives stkQty from the slots. After setStkattr01Qty(2) and setStkattr02Qty(3) on a
     * new instance, getStkQty() still returns null, and setting stkQty leaves every slot
     * unchanged.
     */
    @Column(name = "STK_QTY")
    private BigDecimal stkQty;

    /**
     * The origin is recorded as separate values: oriRecKey, then srcCode, srcDocId, srcLocId,
     * srcRecKey and srcLineRecKey. Nothing links them, so a caller copying from a source sets all
     * five source fields together, or they may describe different records.
     */
    @Column(name = "ORI_REC_KEY")
    private BigDecimal oriRecKey;

    @Column(name = "SRC_CODE", length = 64)
    private String srcCode;

    @Column(name = "SRC_DOC_ID", length = 64)
    private String srcDocId;

    @Column(name = "SRC_LOC_ID", length = 64)
    private String srcLocId;

    @Column(name = "SRC_REC_KEY")
    private BigDecimal srcRecKey;

    @Column(name = "SRC_LINE_REC_KEY")
    private BigDecimal srcLineRecKey;

    @Column(name = "REMARK", length = 512)
    private String remark;

    /**
     * The time stamp is text of up to 64 characters, not a Date. Comparing two values is string
     * comparison, where "9".compareTo("10") is positive, so ordering holds only if every writer
     * uses one fixed-width format.
     */
    @Column(name = "TIME_STAMP", length = 64)
    private String timeStamp;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID", length = 64)
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID", length = 64)
    private String lastupdateUserId;

    /**
     * No serialVersionUID is declared, so any change to the field list alters the derived
     * serialization version and breaks reading older serialized rows. equals and hashCode are
     * inherited from Object, so two instances with the same recKey stay distinct in a HashSet or
     * HashMap.
     */
    public GfgrSleeve() {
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

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public BigDecimal getStkattr01Qty() {
        return stkattr01Qty;
    }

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

    public BigDecimal getStkQty() {
        return stkQty;
    }

    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }

    public BigDecimal getOriRecKey() {
        return oriRecKey;
    }

    public void setOriRecKey(BigDecimal oriRecKey) {
        this.oriRecKey = oriRecKey;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public String getSrcDocId() {
        return srcDocId;
    }

    public void setSrcDocId(String srcDocId) {
        this.srcDocId = srcDocId;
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

    /**
     * Returns the stored Date itself, not a copy, and the setter keeps the caller's instance the
     * same way, so a later setTime on either object changes this row.
     */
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

    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
