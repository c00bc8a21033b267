/*
 * Holds one stock-item row for an org as a wide mutable bean: identity and audit columns, tax and
 * other reference ids, CONT/FIFO flag pairs for four batch levels and for SRN, and parallel plain
 * and RETAIL_ price columns. No method computes, checks or links one field to another; each getter
 * returns the stored value and each setter overwrites it, so keeping related prices and flags
 * consistent rests with callers. Every field starts null from the no-arg constructor, and because
 * all are boxed or reference types, any of them may still be null when read.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * The settings of a stock item in an org (table STKMAS_ORG).
 */
public class StkmasOrg implements Serializable {

    /**
     * REC_KEY is a BigDecimal; equals compares scale too, so 12 and 12.0 are unequal by equals
     * while compareTo returns 0.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * STATUS_FLG and the other Character flags are boxed and may be null; using one where a char
     * is expected unboxes it and throws NullPointerException when it is null.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    /**
     * CREATE_DATE and LASTUPDATE hold caller-supplied Date objects by reference; neither setter
     * stamps the current time, and a later change to the passed Date shows up through the getter.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    /**
     * TIME_STAMP is a String rather than a Date, so nothing here orders or parses it.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    /**
     * OUTPUT_TAX_ID is declared here while INPUT_TAX_ID comes further down; the two are
     * independent String ids, and neither is checked against any list.
     */
    @Column(name = "OUTPUT_TAX_ID")
    private String outputTaxId;

    /**
     * IQC_ID, STKGL_ID, INVMOVE_ID and PPTYPE_ID are plain String references with no lookup or
     * existence check in this class.
     */
    @Column(name = "IQC_ID")
    private String iqcId;

    @Column(name = "STKGL_ID")
    private String stkglId;

    @Column(name = "INVMOVE_ID")
    private String invmoveId;

    @Column(name = "PPTYPE_ID")
    private String pptypeId;

    @Column(name = "INPUT_TAX_ID")
    private String inputTaxId;

    /**
     * STK_ID is a free String like ORG_ID; with REC_KEY they are the only identifying fields the
     * row holds, and none is checked for null or format.
     */
    @Column(name = "STK_ID")
    private String stkId;

    /**
     * The batch flags come as a CONT/FIFO pair for each of levels 1 to 4, eight fields in all,
     * each with its own getter and setter; the class does not stop both flags of a level from
     * being set or both from being null.
     */
    @Column(name = "BATCH1_CONT_FLG")
    private Character batch1ContFlg;

    @Column(name = "BATCH1_FIFO_FLG")
    private Character batch1FifoFlg;

    @Column(name = "BATCH2_CONT_FLG")
    private Character batch2ContFlg;

    @Column(name = "BATCH2_FIFO_FLG")
    private Character batch2FifoFlg;

    @Column(name = "BATCH3_CONT_FLG")
    private Character batch3ContFlg;

    @Column(name = "BATCH3_FIFO_FLG")
    private Character batch3FifoFlg;

    @Column(name = "BATCH4_CONT_FLG")
    private Character batch4ContFlg;

    @Column(name = "BATCH4_FIFO_FLG")
    private Character batch4FifoFlg;

    /**
     * BO_CONT_FLG has a CONT flag but no matching FIFO field, unlike the batch and SRN pairs.
     */
    @Column(name = "BO_CONT_FLG")
    private Character boContFlg;

    /**
     * DISC_CHR is a String and DISC_NUM a BigDecimal stored side by side; neither setter reads the
     * other, so changing one leaves the other as it was.
     */
    @Column(name = "DISC_CHR")
    private String discChr;

    @Column(name = "DISC_NUM")
    private BigDecimal discNum;

    /**
     * HEAD_DISC_FLG and VIP_DISC_FLG are separate boxed flags, and nothing here combines them with
     * the discount columns.
     */
    @Column(name = "HEAD_DISC_FLG")
    private Character headDiscFlg;

    /**
     * LAST_GR_COST and STD_COST are held independently; setting one never updates the other.
     */
    @Column(name = "LAST_GR_COST")
    private BigDecimal lastGrCost;

    /**
     * None of the price fields is derived: with LIST_PRICE 100 and DISC_NUM 10, the bean still
     * returns whatever NET_PRICE was last set, or null if none was, because no getter calculates.
     */
    @Column(name = "LIST_PRICE")
    private BigDecimal listPrice;

    /**
     * MARGIN keeps the scale it is given, so 0.25 and 0.250 remain unequal by equals after a round
     * trip through the setter and getter.
     */
    @Column(name = "MARGIN")
    private BigDecimal margin;

    /**
     * MIN_PRICE is not compared with NET_PRICE or LIST_PRICE anywhere in this class, so a minimum
     * above the net price is stored as given.
     */
    @Column(name = "MIN_PRICE")
    private BigDecimal minPrice;

    @Column(name = "NET_PRICE")
    private BigDecimal netPrice;

    @Column(name = "PUR_PRICE")
    private BigDecimal purPrice;

    /**
     * REF_FLG1 to REF_FLG4 and REF_PRICE1 to REF_PRICE4 share numeric suffixes, but the class
     * links them by name only; each of the eight fields is set and read on its own.
     */
    @Column(name = "REF_FLG1")
    private Character refFlg1;

    @Column(name = "REF_FLG2")
    private Character refFlg2;

    @Column(name = "REF_FLG3")
    private Character refFlg3;

    @Column(name = "REF_FLG4")
    private Character refFlg4;

    @Column(name = "REF_PRICE1")
    private BigDecimal refPrice1;

    @Column(name = "REF_PRICE2")
    private BigDecimal refPrice2;

    @Column(name = "REF_PRICE3")
    private BigDecimal refPrice3;

    @Column(name = "REF_PRICE4")
    private BigDecimal refPrice4;

    /**
     * The RETAIL_ columns repeat the discount, list, margin, min and net price columns as separate
     * fields, so setting LIST_PRICE leaves RETAIL_LIST_PRICE unchanged, and the reverse.
     */
    @Column(name = "RETAIL_DISC_CHR")
    private String retailDiscChr;

    @Column(name = "RETAIL_DISC_NUM")
    private BigDecimal retailDiscNum;

    @Column(name = "RETAIL_LIST_PRICE")
    private BigDecimal retailListPrice;

    @Column(name = "RETAIL_MARGIN")
    private BigDecimal retailMargin;

    @Column(name = "RETAIL_MIN_PRICE")
    private BigDecimal retailMinPrice;

    @Column(name = "RETAIL_NET_PRICE")
    private BigDecimal retailNetPrice;

    /**
     * SOURCE and TYPE are single boxed characters like the flags, and their allowed values are not
     * checked here.
     */
    @Column(name = "SOURCE")
    private Character source;

    /**
     * SRN_CONT_FLG and SRN_FIFO_FLG form one more CONT/FIFO pair, kept apart from the numbered
     * batch pairs.
     */
    @Column(name = "SRN_CONT_FLG")
    private Character srnContFlg;

    @Column(name = "SRN_FIFO_FLG")
    private Character srnFifoFlg;

    @Column(name = "STD_COST")
    private BigDecimal stdCost;

    @Column(name = "TYPE")
    private Character type;

    @Column(name = "VIP_DISC_FLG")
    private Character vipDiscFlg;

    /**
     * VIP_POINT_COEF is a BigDecimal, so a coefficient such as 0.1 is kept exactly rather than
     * approximated as a double would be.
     */
    @Column(name = "VIP_POINT_COEF")
    private BigDecimal vipPointCoef;

    public StkmasOrg() {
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

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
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

    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getOutputTaxId() {
        return outputTaxId;
    }

    public void setOutputTaxId(String outputTaxId) {
        this.outputTaxId = outputTaxId;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    /**
     * Returns null, not a default, when the flag was never set; callers that need a char must
     * decide what null means.
     */
    public Character getBatch1ContFlg() {
        return batch1ContFlg;
    }

    public void setBatch1ContFlg(Character batch1ContFlg) {
        this.batch1ContFlg = batch1ContFlg;
    }

    public Character getBatch1FifoFlg() {
        return batch1FifoFlg;
    }

    public void setBatch1FifoFlg(Character batch1FifoFlg) {
        this.batch1FifoFlg = batch1FifoFlg;
    }

    public Character getBatch2ContFlg() {
        return batch2ContFlg;
    }

    public void setBatch2ContFlg(Character batch2ContFlg) {
        this.batch2ContFlg = batch2ContFlg;
    }

    public Character getBatch2FifoFlg() {
        return batch2FifoFlg;
    }

    public void setBatch2FifoFlg(Character batch2FifoFlg) {
        this.batch2FifoFlg = batch2FifoFlg;
    }

    public Character getBatch3ContFlg() {
        return batch3ContFlg;
    }

    public void setBatch3ContFlg(Character batch3ContFlg) {
        this.batch3ContFlg = batch3ContFlg;
    }

    public Character getBatch3FifoFlg() {
        return batch3FifoFlg;
    }

    public void setBatch3FifoFlg(Character batch3FifoFlg) {
        this.batch3FifoFlg = batch3FifoFlg;
    }

    public Character getBatch4ContFlg() {
        return batch4ContFlg;
    }

    public void setBatch4ContFlg(Character batch4ContFlg) {
        this.batch4ContFlg = batch4ContFlg;
    }

    public Character getBatch4FifoFlg() {
        return batch4FifoFlg;
    }

    public void setBatch4FifoFlg(Character batch4FifoFlg) {
        this.batch4FifoFlg = batch4FifoFlg;
    }

    public Character getBoContFlg() {
        return boContFlg;
    }

    public void setBoContFlg(Character boContFlg) {
        this.boContFlg = boContFlg;
    }

    public String getDiscChr() {
        return discChr;
    }

    public void setDiscChr(String discChr) {
        this.discChr = discChr;
    }

    /**
     * Returns the stored BigDecimal itself; BigDecimal is immutable, so sharing the reference
     * cannot let a caller change this bean.
     */
    public BigDecimal getDiscNum() {
        return discNum;
    }

    public void setDiscNum(BigDecimal discNum) {
        this.discNum = discNum;
    }

    public Character getHeadDiscFlg() {
        return headDiscFlg;
    }

    public void setHeadDiscFlg(Character headDiscFlg) {
        this.headDiscFlg = headDiscFlg;
    }

    public BigDecimal getLastGrCost() {
        return lastGrCost;
    }

    public void setLastGrCost(BigDecimal lastGrCost) {
        this.lastGrCost = lastGrCost;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getMargin() {
        return margin;
    }

    public void setMargin(BigDecimal margin) {
        this.margin = margin;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }

    public BigDecimal getPurPrice() {
        return purPrice;
    }

    public void setPurPrice(BigDecimal purPrice) {
        this.purPrice = purPrice;
    }

    public Character getRefFlg1() {
        return refFlg1;
    }

    public void setRefFlg1(Character refFlg1) {
        this.refFlg1 = refFlg1;
    }

    public Character getRefFlg2() {
        return refFlg2;
    }

    public void setRefFlg2(Character refFlg2) {
        this.refFlg2 = refFlg2;
    }

    public Character getRefFlg3() {
        return refFlg3;
    }

    public void setRefFlg3(Character refFlg3) {
        this.refFlg3 = refFlg3;
    }

    public Character getRefFlg4() {
        return refFlg4;
    }

    public void setRefFlg4(Character refFlg4) {
        this.refFlg4 = refFlg4;
    }

    public BigDecimal getRefPrice1() {
        return refPrice1;
    }

    public void setRefPrice1(BigDecimal refPrice1) {
        this.refPrice1 = refPrice1;
    }

    public BigDecimal getRefPrice2() {
        return refPrice2;
    }

    public void setRefPrice2(BigDecimal refPrice2) {
        this.refPrice2 = refPrice2;
    }

    public BigDecimal getRefPrice3() {
        return refPrice3;
    }

    public void setRefPrice3(BigDecimal refPrice3) {
        this.refPrice3 = refPrice3;
    }

    public BigDecimal getRefPrice4() {
        return refPrice4;
    }

    public void setRefPrice4(BigDecimal refPrice4) {
        this.refPrice4 = refPrice4;
    }

    public String getRetailDiscChr() {
        return retailDiscChr;
    }

    public void setRetailDiscChr(String retailDiscChr) {
        this.retailDiscChr = retailDiscChr;
    }

    public BigDecimal getRetailDiscNum() {
        return retailDiscNum;
    }

    public void setRetailDiscNum(BigDecimal retailDiscNum) {
        this.retailDiscNum = retailDiscNum;
    }

    public BigDecimal getRetailListPrice() {
        return retailListPrice;
    }

    public void setRetailListPrice(BigDecimal retailListPrice) {
        this.retailListPrice = retailListPrice;
    }

    public BigDecimal getRetailMargin() {
        return retailMargin;
    }

    public void setRetailMargin(BigDecimal retailMargin) {
        this.retailMargin = retailMargin;
    }

    public BigDecimal getRetailMinPrice() {
        return retailMinPrice;
    }

    public void setRetailMinPrice(BigDecimal retailMinPrice) {
        this.retailMinPrice = retailMinPrice;
    }

    public BigDecimal getRetailNetPrice() {
        return retailNetPrice;
    }

    public void setRetailNetPrice(BigDecimal retailNetPrice) {
        this.retailNetPrice = retailNetPrice;
    }

    public Character getSource() {
        return source;
    }

    public void setSource(Character source) {
        this.source = source;
    }

    public Character getSrnContFlg() {
        return srnContFlg;
    }

    public void setSrnContFlg(Character srnContFlg) {
        this.srnContFlg = srnContFlg;
    }

    public Character getSrnFifoFlg() {
        return srnFifoFlg;
    }

    public void setSrnFifoFlg(Character srnFifoFlg) {
        this.srnFifoFlg = srnFifoFlg;
    }

    public BigDecimal getStdCost() {
        return stdCost;
    }

    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }

    public Character getType() {
        return type;
    }

    public void setType(Character type) {
        this.type = type;
    }

    public Character getVipDiscFlg() {
        return vipDiscFlg;
    }

    public void setVipDiscFlg(Character vipDiscFlg) {
        this.vipDiscFlg = vipDiscFlg;
    }

    public BigDecimal getVipPointCoef() {
        return vipPointCoef;
    }

    public void setVipPointCoef(BigDecimal vipPointCoef) {
        this.vipPointCoef = vipPointCoef;
    }

    /**
     * These accessors for IQC_ID, STKGL_ID, INVMOVE_ID, PPTYPE_ID and INPUT_TAX_ID belong to the
     * fields declared after OUTPUT_TAX_ID near the top of the class.
     */
    public String getIqcId() {
        return iqcId;
    }

    public void setIqcId(String iqcId) {
        this.iqcId = iqcId;
    }

    public String getStkglId() {
        return stkglId;
    }

    public void setStkglId(String stkglId) {
        this.stkglId = stkglId;
    }

    public String getInvmoveId() {
        return invmoveId;
    }

    public void setInvmoveId(String invmoveId) {
        this.invmoveId = invmoveId;
    }

    public String getPptypeId() {
        return pptypeId;
    }

    public void setPptypeId(String pptypeId) {
        this.pptypeId = pptypeId;
    }

    public String getInputTaxId() {
        return inputTaxId;
    }

    /**
     * Overwrites INPUT_TAX_ID only; OUTPUT_TAX_ID is set separately and may differ or stay null.
     */
    public void setInputTaxId(String inputTaxId) {
        this.inputTaxId = inputTaxId;
    }
}
