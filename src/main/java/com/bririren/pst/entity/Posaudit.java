/*
 * Carries one audit row as plain mutable fields, each marked with @Column to name the database
 * column it holds, and reached only through getter and setter pairs that store and return the
 * value unchanged with no checks or conversion. Nothing here computes, validates or links values,
 * so callers must keep related fields, such as the prices and the line they concern, in step
 * themselves. The implicit no-arg constructor leaves every field null. The class is Serializable
 * with a serial version computed from its shape, so adding, removing or retyping a field changes
 * the serialized form and older serialized copies no longer read back.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import javax.persistence.Column;

/**
 * An audit row of a POS document change (table POSAUDIT): price, minimum-price, operation and
 * payment changes, with the line they concern.
 */
public class Posaudit implements Serializable {

    /**
     * Held as BigDecimal, as are MAS_NO, SRC_REC_KEY, SRC_LINE_REC_KEY and ORI_REC_KEY in this
     * class, while TRACE_REC_KEY is a String. Compare such keys with compareTo rather than equals,
     * since BigDecimal.equals also checks scale: 5 and 5.0 compare as 0 but are not equal.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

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

    /**
     * java.util.Date is mutable and the getter returns this same instance, so a caller that
     * changes the returned Date changes this row's value too; pass a new Date to the setter to
     * replace it.
     */
    @Column(name = "DOC_DATE")
    private Date docDate;

    @Column(name = "MAS_NO")
    private BigDecimal masNo;

    /**
     * TYPE is a String while TRANS_TYPE below is a single Character, so the two need different
     * comparisons: equals on the String, and a null check before unboxing the Character.
     */
    @Column(name = "TYPE")
    private String type;

    /**
     * Boxed Character, so it may be null; comparing it with a char literal using == unboxes it and
     * throws NullPointerException when the field is unset.
     */
    @Column(name = "TRANS_TYPE")
    private Character transType;

    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * Character here, but Posline keeps LINE_TYPE as a String, so copying a line type between the
     * two needs an explicit conversion such as Character.toString one way and charAt(0) the other,
     * which keeps only the first character.
     */
    @Column(name = "LINE_TYPE")
    private Character lineType;

    @Column(name = "PLU_ID")
    private String pluId;

    @Column(name = "STK_ID")
    private String stkId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "MODEL")
    private String model;

    @Column(name = "UOM_ID")
    private String uomId;

    @Column(name = "STK_QTY")
    private BigDecimal stkQty;

    @Column(name = "LIST_PRICE")
    private BigDecimal listPrice;

    /**
     * DISC_CHR as a String and DISC_NUM as a BigDecimal are separate columns; nothing in this
     * class keeps one in step with the other.
     */
    @Column(name = "DISC_CHR")
    private String discChr;

    @Column(name = "DISC_NUM")
    private BigDecimal discNum;

    @Column(name = "DISC_TYPE")
    private Character discType;

    @Column(name = "DISC_ID")
    private String discId;

    @Column(name = "DISC_NAME")
    private String discName;

    /**
     * NET_PRICE and MIN_PRICE are stored as given; no rule here ties the net price to the list
     * price, minimum price or discount fields, so any ordering between them is up to the code that
     * fills them.
     */
    @Column(name = "NET_PRICE")
    private BigDecimal netPrice;

    @Column(name = "MIN_PRICE")
    private BigDecimal minPrice;

    @Column(name = "PTS")
    private BigDecimal pts;

    @Column(name = "VIP_ID")
    private String vipId;

    @Column(name = "VIP_DISC")
    private BigDecimal vipDisc;

    /**
     * HEAD_FLG is a Character here but a String in Posline, while CASH_CARRY_FLG below is a
     * Character in both classes.
     */
    @Column(name = "HEAD_FLG")
    private Character headFlg;

    @Column(name = "CASH_CARRY_FLG")
    private Character cashCarryFlg;

    @Column(name = "DEPOSIT")
    private BigDecimal deposit;

    @Column(name = "MC_ID")
    private String mcId;

    @Column(name = "SUB_MC_ID")
    private String subMcId;

    @Column(name = "SUB_MC_REMARK")
    private String subMcRemark;

    @Column(name = "REF_NO")
    private String refNo;

    @Column(name = "REMARK")
    private String remark;

    @Column(name = "SRC_CODE")
    private String srcCode;

    @Column(name = "SRC_DOC_ID")
    private String srcDocId;

    @Column(name = "SRC_LOC_ID")
    private String srcLocId;

    /**
     * BigDecimal here, while Posline holds SRC_REC_KEY, SRC_LINE_REC_KEY and ORI_REC_KEY as
     * BigInteger; BigDecimal.toBigInteger drops any fraction (12.5 becomes 12), toBigIntegerExact
     * throws ArithmeticException instead, and new BigDecimal(BigInteger) goes the other way
     * without loss.
     */
    @Column(name = "SRC_REC_KEY")
    private BigDecimal srcRecKey;

    @Column(name = "SRC_LINE_REC_KEY")
    private BigDecimal srcLineRecKey;

    @Column(name = "ORI_REC_KEY")
    private BigDecimal oriRecKey;

    @Column(name = "TRACE_REC_KEY")
    private String traceRecKey;

    /**
     * Only the creating date and user are kept; unlike Posline, Posdepositline and Posdepositmas,
     * this class has no LASTUPDATE, LASTUPDATE_USER_ID or TIME_STAMP fields.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    /**
     * Each getter returns the stored reference, which is null until its setter has run.
     */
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

    public BigDecimal getMasNo() {
        return masNo;
    }

    public void setMasNo(BigDecimal masNo) {
        this.masNo = masNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * May return null, as with every getter here, since no field is given a default value.
     */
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

    public Character getLineType() {
        return lineType;
    }

    public void setLineType(Character lineType) {
        this.lineType = lineType;
    }

    public String getPluId() {
        return pluId;
    }

    public void setPluId(String pluId) {
        this.pluId = pluId;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public BigDecimal getStkQty() {
        return stkQty;
    }

    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public String getDiscChr() {
        return discChr;
    }

    public void setDiscChr(String discChr) {
        this.discChr = discChr;
    }

    public BigDecimal getDiscNum() {
        return discNum;
    }

    public void setDiscNum(BigDecimal discNum) {
        this.discNum = discNum;
    }

    public Character getDiscType() {
        return discType;
    }

    public void setDiscType(Character discType) {
        this.discType = discType;
    }

    public String getDiscId() {
        return discId;
    }

    public void setDiscId(String discId) {
        this.discId = discId;
    }

    public String getDiscName() {
        return discName;
    }

    public void setDiscName(String discName) {
        this.discName = discName;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public BigDecimal getPts() {
        return pts;
    }

    public void setPts(BigDecimal pts) {
        this.pts = pts;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public BigDecimal getVipDisc() {
        return vipDisc;
    }

    public void setVipDisc(BigDecimal vipDisc) {
        this.vipDisc = vipDisc;
    }

    public Character getHeadFlg() {
        return headFlg;
    }

    public void setHeadFlg(Character headFlg) {
        this.headFlg = headFlg;
    }

    public Character getCashCarryFlg() {
        return cashCarryFlg;
    }

    public void setCashCarryFlg(Character cashCarryFlg) {
        this.cashCarryFlg = cashCarryFlg;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public String getMcId() {
        return mcId;
    }

    public void setMcId(String mcId) {
        this.mcId = mcId;
    }

    public String getSubMcId() {
        return subMcId;
    }

    public void setSubMcId(String subMcId) {
        this.subMcId = subMcId;
    }

    public String getSubMcRemark() {
        return subMcRemark;
    }

    public void setSubMcRemark(String subMcRemark) {
        this.subMcRemark = subMcRemark;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public BigDecimal getOriRecKey() {
        return oriRecKey;
    }

    public void setOriRecKey(BigDecimal oriRecKey) {
        this.oriRecKey = oriRecKey;
    }

    public String getTraceRecKey() {
        return traceRecKey;
    }

    public void setTraceRecKey(String traceRecKey) {
        this.traceRecKey = traceRecKey;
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

    /**
     * Stores the argument as given, with no trimming, length or null check.
     */
    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }
}
