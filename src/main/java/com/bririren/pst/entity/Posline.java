/*
 * Carries one document line as plain mutable fields, each marked with @Column to name its column,
 * and reached through getter and setter pairs that store and return values unchanged. Prices,
 * totals, tax, distributed discounts and deposits are only held here: nothing in the class derives
 * one from another or checks them, so code that changes one must update the related fields itself.
 * The explicit no-arg constructor leaves every field null. Field types differ from the sibling
 * classes in places, such as LINE_TYPE and HEAD_FLG as String where Posaudit uses Character, and
 * SRC_REC_KEY as BigInteger where Posaudit uses BigDecimal.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;

/**
 * One line of a POS document (table POSLINE).
 */
public class Posline implements Serializable {

    /**
     * REC_KEY is a BigDecimal, while MAIN_REC_KEY and MAS_REC_KEY below are BigInteger; to test
     * whether a BigDecimal key matches a BigInteger one, convert with new BigDecimal(value) and
     * use compareTo, because equals also checks scale.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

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

    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * TRANS_TYPE is a boxed Character that may be null, whereas LINE_TYPE just below is a String;
     * compare each with equals, since unboxing a null Character throws NullPointerException.
     */
    @Column(name = "TRANS_TYPE")
    private Character transType;

    /**
     * String here but Character in Posaudit, so writing an audit row from this line needs a
     * conversion such as charAt(0), which keeps only the first character and fails on a null or
     * empty value.
     */
    @Column(name = "LINE_TYPE")
    private String lineType;

    /**
     * PLU_ID and STK_ID are stored side by side; this class does not check that they agree with
     * each other or that NAME, MODEL and UOM_ID match them.
     */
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

    /**
     * STK_QTY is a BigDecimal, so fractional quantities are kept as given, together with their
     * scale.
     */
    @Column(name = "STK_QTY")
    private BigDecimal stkQty;

    @Column(name = "LIST_PRICE")
    private BigDecimal listPrice;

    @Column(name = "DISC_CHR")
    private String discChr;

    @Column(name = "DISC_NUM")
    private BigDecimal discNum;

    /**
     * NET_PRICE, MIN_PRICE and LIST_PRICE are independent fields; nothing here checks that the net
     * price stays at or above the minimum price or matches LIST_PRICE less the DISC_CHR or
     * DISC_NUM discount.
     */
    @Column(name = "NET_PRICE")
    private BigDecimal netPrice;

    @Column(name = "MIN_PRICE")
    private BigDecimal minPrice;

    /**
     * LINE_TOTAL, LINE_TOTAL_AFTDISC, LINE_TOTAL_DISC and LINE_TOTAL_NET are stored totals, not
     * computed ones, so after changing STK_QTY or a price the caller must reset them; BigDecimal
     * multiplication adds scales, so quantity 3 times price 10.50 gives 31.50, and setScale fixes
     * the stored scale if needed.
     */
    @Column(name = "LINE_TOTAL")
    private BigDecimal lineTotal;

    @Column(name = "LINE_TOTAL_AFTDISC")
    private BigDecimal lineTotalAftdisc;

    @Column(name = "LINE_TOTAL_DISC")
    private BigDecimal lineTotalDisc;

    @Column(name = "LINE_TOTAL_NET")
    private BigDecimal lineTotalNet;

    /**
     * LINE_TAX is kept apart from LINE_TOTAL_NET; the class holds no tax rule, so setting TAX_RATE
     * or TAX_FLG further down does not update it.
     */
    @Column(name = "LINE_TAX")
    private BigDecimal lineTax;

    @Column(name = "LINE_HEAD_AMT")
    private BigDecimal lineHeadAmt;

    /**
     * The six LINE_DIST fields come in amount and tax pairs for the BOUNDLEDISC, HEADDISC and
     * VIPDISC columns; each is set on its own, so changing an amount leaves its tax field as it
     * was.
     */
    @Column(name = "LINE_DIST_BOUNDLEDISC")
    private BigDecimal lineDistBoundledisc;

    @Column(name = "LINE_DIST_BOUNDLEDISC_TAX")
    private BigDecimal lineDistBoundlediscTax;

    @Column(name = "LINE_DIST_HEADDISC")
    private BigDecimal lineDistHeaddisc;

    @Column(name = "LINE_DIST_HEADDISC_TAX")
    private BigDecimal lineDistHeaddiscTax;

    @Column(name = "LINE_DIST_VIPDISC")
    private BigDecimal lineDistVipdisc;

    @Column(name = "LINE_DIST_VIPDISC_TAX")
    private BigDecimal lineDistVipdiscTax;

    /**
     * DEPOSIT_NET and DEPOSIT_TAX are separate from the DEPOSIT field declared further down; none
     * of the three is derived from another.
     */
    @Column(name = "DEPOSIT_NET")
    private BigDecimal depositNet;

    @Column(name = "DEPOSIT_TAX")
    private BigDecimal depositTax;

    @Column(name = "CURR_ID")
    private String currId;

    /**
     * CURR_RATE is a BigDecimal; multiplying 10.50 by a rate of 7.8 gives 81.900 with scale 3, and
     * dividing by it needs a MathContext or rounding mode, or BigDecimal.divide throws
     * ArithmeticException on a non-terminating result.
     */
    @Column(name = "CURR_RATE")
    private BigDecimal currRate;

    @Column(name = "STORE_ID")
    private String storeId;

    /**
     * TAX_FLG and TRANS_FLG are boxed Characters, while VIP_DISC_FLG, HEAD_FLG and PTS_FLG below
     * are Strings; a flag test must match the type, since a Character never equals a one-character
     * String.
     */
    @Column(name = "TAX_FLG")
    private Character taxFlg;

    @Column(name = "TRANS_FLG")
    private Character transFlg;

    /**
     * VIP_ID and VIP_DISC are per-line values; nothing in the class ties VIP_DISC to VIP_ID or
     * clears it when VIP_ID is set to null.
     */
    @Column(name = "VIP_ID")
    private String vipId;

    @Column(name = "TAX_ID")
    private String taxId;

    @Column(name = "TAX_RATE")
    private BigDecimal taxRate;

    /**
     * VIP_DISC is a BigDecimal while VIP_DISC_FLG is a String, so a discount value can be stored
     * whatever the flag holds.
     */
    @Column(name = "VIP_DISC")
    private BigDecimal vipDisc;

    @Column(name = "VIP_DISC_FLG")
    private String vipDiscFlg;

    @Column(name = "HEAD_FLG")
    private String headFlg;

    @Column(name = "PTS_FLG")
    private String ptsFlg;

    @Column(name = "PTS")
    private BigDecimal pts;

    /**
     * VIP_POINT_COEF and PTS are stored values; no method here multiplies one by the other or by a
     * total to produce PTS.
     */
    @Column(name = "VIP_POINT_COEF")
    private BigDecimal vipPointCoef;

    /**
     * DISC_TYPE is a Character, as in Posaudit, while DISC_ID and DISC_NAME are Strings that the
     * class never checks against each other.
     */
    @Column(name = "DISC_TYPE")
    private Character discType;

    @Column(name = "DISC_ID")
    private String discId;

    @Column(name = "MC_ID")
    private String mcId;

    @Column(name = "SUB_MC_ID")
    private String subMcId;

    @Column(name = "SUB_MC_REMARK")
    private String subMcRemark;

    @Column(name = "SRN_ID")
    private String srnId;

    /**
     * The four BATCH_ID fields, like EMP_ID1 and EMP_ID2 and REF1 to REF4, are separate named
     * fields rather than an array, so each has its own getter and setter and another slot needs a
     * new field, column and accessor pair.
     */
    @Column(name = "BATCH_ID1")
    private String batchId1;

    @Column(name = "BATCH_ID2")
    private String batchId2;

    @Column(name = "BATCH_ID3")
    private String batchId3;

    @Column(name = "BATCH_ID4")
    private String batchId4;

    @Column(name = "EMP_ID1")
    private String empId1;

    @Column(name = "EMP_ID2")
    private String empId2;

    @Column(name = "REF1")
    private String ref1;

    @Column(name = "REF2")
    private String ref2;

    @Column(name = "REF3")
    private String ref3;

    @Column(name = "REF4")
    private String ref4;

    /**
     * REF_NO is a separate column from REF1 to REF4 above; setting one does not touch the others.
     */
    @Column(name = "REF_NO")
    private String refNo;

    @Column(name = "REMARK")
    private String remark;

    /**
     * CASH_CARRY_FLG and TAKEAWAY_FLG are boxed Characters like TAX_FLG, so they also need a null
     * check before a char comparison.
     */
    @Column(name = "CASH_CARRY_FLG")
    private Character cashCarryFlg;

    /**
     * HEADDISC_MC_ID sits apart from MC_ID and SUB_MC_ID; setting one of them leaves the others
     * unchanged.
     */
    @Column(name = "HEADDISC_MC_ID")
    private String headdiscMcId;

    @Column(name = "DISC_NAME")
    private String discName;

    @Column(name = "TAKEAWAY_FLG")
    private Character takeawayFlg;

    /**
     * The STKATTR fields come in value and _ID pairs, five of each; the class does not keep a
     * value and its _ID in step.
     */
    @Column(name = "STKATTR1")
    private String stkattr1;

    @Column(name = "STKATTR1_ID")
    private String stkattr1Id;

    @Column(name = "STKATTR2")
    private String stkattr2;

    @Column(name = "STKATTR2_ID")
    private String stkattr2Id;

    @Column(name = "STKATTR3")
    private String stkattr3;

    @Column(name = "STKATTR3_ID")
    private String stkattr3Id;

    @Column(name = "STKATTR4")
    private String stkattr4;

    @Column(name = "STKATTR4_ID")
    private String stkattr4Id;

    @Column(name = "STKATTR5")
    private String stkattr5;

    @Column(name = "STKATTR5_ID")
    private String stkattr5Id;

    @Column(name = "BRAND_ID")
    private String brandId;

    /**
     * CAT1_ID to CAT8_ID are eight independent Strings with no order or hierarchy enforced here.
     */
    @Column(name = "CAT1_ID")
    private String cat1Id;

    @Column(name = "CAT2_ID")
    private String cat2Id;

    @Column(name = "CAT3_ID")
    private String cat3Id;

    @Column(name = "CAT4_ID")
    private String cat4Id;

    @Column(name = "CAT5_ID")
    private String cat5Id;

    @Column(name = "CAT6_ID")
    private String cat6Id;

    @Column(name = "CAT7_ID")
    private String cat7Id;

    @Column(name = "CAT8_ID")
    private String cat8Id;

    /**
     * SRC_CODE, SRC_DOC_ID and SRC_LOC_ID are Strings set independently of the BigInteger
     * SRC_REC_KEY and SRC_LINE_REC_KEY, so the class does not check that they describe the same
     * source row.
     */
    @Column(name = "SRC_CODE")
    private String srcCode;

    @Column(name = "SRC_DOC_ID")
    private String srcDocId;

    @Column(name = "SRC_LOC_ID")
    private String srcLocId;

    /**
     * SRC_REC_KEY, SRC_LINE_REC_KEY and ORI_REC_KEY are BigInteger here but BigDecimal in
     * Posaudit; new BigDecimal(BigInteger) converts this way without loss, while toBigInteger on
     * the way back drops any fraction, so 12.5 becomes 12.
     */
    @Column(name = "SRC_REC_KEY")
    private BigInteger srcRecKey;

    @Column(name = "SRC_LINE_REC_KEY")
    private BigInteger srcLineRecKey;

    @Column(name = "ORI_REC_KEY")
    private BigInteger oriRecKey;

    /**
     * TRACE_REC_KEY is a String, unlike the numeric keys around it, so it is compared as text:
     * "010" and "10" are different values.
     */
    @Column(name = "TRACE_REC_KEY")
    private String traceRecKey;

    @Column(name = "DEPOSIT")
    private BigDecimal deposit;

    @Column(name = "PBCAM_CODE")
    private String pbcamCode;

    @Column(name = "PBCAM_LOC_ID")
    private String pbcamLocId;

    @Column(name = "PBCAM_DOC_ID")
    private String pbcamDocId;

    /**
     * PBCAM_REC_KEY is a BigDecimal although the SRC and ORI keys above are BigInteger, so
     * comparing it with them needs the same conversion.
     */
    @Column(name = "PBCAM_REC_KEY")
    private BigDecimal pbcamRecKey;

    /**
     * CREATE_DATE and LASTUPDATE are java.util.Date objects that the accessors pass by reference,
     * while the two user id fields are plain Strings.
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
     * TIME_STAMP is held as a String, so ordering two values means parsing them or comparing the
     * strings.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    /**
     * Sets nothing: every field, totals and prices included, starts null rather than zero, so
     * adding to an unset BigDecimal throws NullPointerException.
     */
    public Posline() {
    }

    /**
     * Every getter in this class returns the stored reference directly and may return null until
     * its setter has run.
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
     * Returns the stored Date instance itself; changing the returned object changes this line's
     * DOC_DATE.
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

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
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

    public BigDecimal getLineTotal() {
        return lineTotal;
    }

    public void setLineTotal(BigDecimal lineTotal) {
        this.lineTotal = lineTotal;
    }

    public BigDecimal getLineTotalAftdisc() {
        return lineTotalAftdisc;
    }

    public void setLineTotalAftdisc(BigDecimal lineTotalAftdisc) {
        this.lineTotalAftdisc = lineTotalAftdisc;
    }

    public BigDecimal getLineTotalDisc() {
        return lineTotalDisc;
    }

    public void setLineTotalDisc(BigDecimal lineTotalDisc) {
        this.lineTotalDisc = lineTotalDisc;
    }

    public BigDecimal getLineTotalNet() {
        return lineTotalNet;
    }

    /**
     * Stores the value as given; LINE_TOTAL, LINE_TOTAL_DISC and LINE_TAX are not adjusted to
     * match.
     */
    public void setLineTotalNet(BigDecimal lineTotalNet) {
        this.lineTotalNet = lineTotalNet;
    }

    public BigDecimal getLineTax() {
        return lineTax;
    }

    public void setLineTax(BigDecimal lineTax) {
        this.lineTax = lineTax;
    }

    public BigDecimal getLineHeadAmt() {
        return lineHeadAmt;
    }

    public void setLineHeadAmt(BigDecimal lineHeadAmt) {
        this.lineHeadAmt = lineHeadAmt;
    }

    public BigDecimal getLineDistBoundledisc() {
        return lineDistBoundledisc;
    }

    public void setLineDistBoundledisc(BigDecimal lineDistBoundledisc) {
        this.lineDistBoundledisc = lineDistBoundledisc;
    }

    public BigDecimal getLineDistBoundlediscTax() {
        return lineDistBoundlediscTax;
    }

    public void setLineDistBoundlediscTax(BigDecimal lineDistBoundlediscTax) {
        this.lineDistBoundlediscTax = lineDistBoundlediscTax;
    }

    public BigDecimal getLineDistHeaddisc() {
        return lineDistHeaddisc;
    }

    public void setLineDistHeaddisc(BigDecimal lineDistHeaddisc) {
        this.lineDistHeaddisc = lineDistHeaddisc;
    }

    public BigDecimal getLineDistHeaddiscTax() {
        return lineDistHeaddiscTax;
    }

    public void setLineDistHeaddiscTax(BigDecimal lineDistHeaddiscTax) {
        this.lineDistHeaddiscTax = lineDistHeaddiscTax;
    }

    public BigDecimal getLineDistVipdisc() {
        return lineDistVipdisc;
    }

    public void setLineDistVipdisc(BigDecimal lineDistVipdisc) {
        this.lineDistVipdisc = lineDistVipdisc;
    }

    public BigDecimal getLineDistVipdiscTax() {
        return lineDistVipdiscTax;
    }

    public void setLineDistVipdiscTax(BigDecimal lineDistVipdiscTax) {
        this.lineDistVipdiscTax = lineDistVipdiscTax;
    }

    public BigDecimal getDepositNet() {
        return depositNet;
    }

    public void setDepositNet(BigDecimal depositNet) {
        this.depositNet = depositNet;
    }

    public BigDecimal getDepositTax() {
        return depositTax;
    }

    public void setDepositTax(BigDecimal depositTax) {
        this.depositTax = depositTax;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public BigDecimal getCurrRate() {
        return currRate;
    }

    /**
     * Stores the rate as given, with no check for null, zero or a negative value.
     */
    public void setCurrRate(BigDecimal currRate) {
        this.currRate = currRate;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Returns the boxed flag, null when unset; calling equals on a known Character with this value
     * as the argument avoids unboxing a null.
     */
    public Character getTaxFlg() {
        return taxFlg;
    }

    public void setTaxFlg(Character taxFlg) {
        this.taxFlg = taxFlg;
    }

    public Character getTransFlg() {
        return transFlg;
    }

    /**
     * Accepts null, which clears the flag; no set of allowed characters is enforced.
     */
    public void setTransFlg(Character transFlg) {
        this.transFlg = transFlg;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public BigDecimal getVipDisc() {
        return vipDisc;
    }

    public void setVipDisc(BigDecimal vipDisc) {
        this.vipDisc = vipDisc;
    }

    public String getVipDiscFlg() {
        return vipDiscFlg;
    }

    public void setVipDiscFlg(String vipDiscFlg) {
        this.vipDiscFlg = vipDiscFlg;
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

    public BigDecimal getPts() {
        return pts;
    }

    public void setPts(BigDecimal pts) {
        this.pts = pts;
    }

    public BigDecimal getVipPointCoef() {
        return vipPointCoef;
    }

    public void setVipPointCoef(BigDecimal vipPointCoef) {
        this.vipPointCoef = vipPointCoef;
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

    public String getSrnId() {
        return srnId;
    }

    public void setSrnId(String srnId) {
        this.srnId = srnId;
    }

    public String getBatchId1() {
        return batchId1;
    }

    public void setBatchId1(String batchId1) {
        this.batchId1 = batchId1;
    }

    public String getBatchId2() {
        return batchId2;
    }

    public void setBatchId2(String batchId2) {
        this.batchId2 = batchId2;
    }

    public String getBatchId3() {
        return batchId3;
    }

    public void setBatchId3(String batchId3) {
        this.batchId3 = batchId3;
    }

    public String getBatchId4() {
        return batchId4;
    }

    public void setBatchId4(String batchId4) {
        this.batchId4 = batchId4;
    }

    public String getEmpId1() {
        return empId1;
    }

    public void setEmpId1(String empId1) {
        this.empId1 = empId1;
    }

    public String getEmpId2() {
        return empId2;
    }

    public void setEmpId2(String empId2) {
        this.empId2 = empId2;
    }

    public String getRef1() {
        return ref1;
    }

    public void setRef1(String ref1) {
        this.ref1 = ref1;
    }

    public String getRef2() {
        return ref2;
    }

    public void setRef2(String ref2) {
        this.ref2 = ref2;
    }

    public String getRef3() {
        return ref3;
    }

    public void setRef3(String ref3) {
        this.ref3 = ref3;
    }

    public String getRef4() {
        return ref4;
    }

    public void setRef4(String ref4) {
        this.ref4 = ref4;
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

    public Character getCashCarryFlg() {
        return cashCarryFlg;
    }

    public void setCashCarryFlg(Character cashCarryFlg) {
        this.cashCarryFlg = cashCarryFlg;
    }

    public Character getTakeawayFlg() {
        return takeawayFlg;
    }

    public void setTakeawayFlg(Character takeawayFlg) {
        this.takeawayFlg = takeawayFlg;
    }

    public String getStkattr1() {
        return stkattr1;
    }

    public void setStkattr1(String stkattr1) {
        this.stkattr1 = stkattr1;
    }

    public String getStkattr1Id() {
        return stkattr1Id;
    }

    public void setStkattr1Id(String stkattr1Id) {
        this.stkattr1Id = stkattr1Id;
    }

    public String getStkattr2() {
        return stkattr2;
    }

    public void setStkattr2(String stkattr2) {
        this.stkattr2 = stkattr2;
    }

    public String getStkattr2Id() {
        return stkattr2Id;
    }

    public void setStkattr2Id(String stkattr2Id) {
        this.stkattr2Id = stkattr2Id;
    }

    public String getStkattr3() {
        return stkattr3;
    }

    public void setStkattr3(String stkattr3) {
        this.stkattr3 = stkattr3;
    }

    public String getStkattr3Id() {
        return stkattr3Id;
    }

    public void setStkattr3Id(String stkattr3Id) {
        this.stkattr3Id = stkattr3Id;
    }

    public String getStkattr4() {
        return stkattr4;
    }

    public void setStkattr4(String stkattr4) {
        this.stkattr4 = stkattr4;
    }

    public String getStkattr4Id() {
        return stkattr4Id;
    }

    public void setStkattr4Id(String stkattr4Id) {
        this.stkattr4Id = stkattr4Id;
    }

    public String getStkattr5() {
        return stkattr5;
    }

    public void setStkattr5(String stkattr5) {
        this.stkattr5 = stkattr5;
    }

    public String getStkattr5Id() {
        return stkattr5Id;
    }

    public void setStkattr5Id(String stkattr5Id) {
        this.stkattr5Id = stkattr5Id;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCat1Id() {
        return cat1Id;
    }

    public void setCat1Id(String cat1Id) {
        this.cat1Id = cat1Id;
    }

    public String getCat2Id() {
        return cat2Id;
    }

    public void setCat2Id(String cat2Id) {
        this.cat2Id = cat2Id;
    }

    public String getCat3Id() {
        return cat3Id;
    }

    public void setCat3Id(String cat3Id) {
        this.cat3Id = cat3Id;
    }

    public String getCat4Id() {
        return cat4Id;
    }

    public void setCat4Id(String cat4Id) {
        this.cat4Id = cat4Id;
    }

    public String getCat5Id() {
        return cat5Id;
    }

    public void setCat5Id(String cat5Id) {
        this.cat5Id = cat5Id;
    }

    public String getCat6Id() {
        return cat6Id;
    }

    public void setCat6Id(String cat6Id) {
        this.cat6Id = cat6Id;
    }

    public String getCat7Id() {
        return cat7Id;
    }

    public void setCat7Id(String cat7Id) {
        this.cat7Id = cat7Id;
    }

    public String getCat8Id() {
        return cat8Id;
    }

    public void setCat8Id(String cat8Id) {
        this.cat8Id = cat8Id;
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

    public BigInteger getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigInteger srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public BigInteger getSrcLineRecKey() {
        return srcLineRecKey;
    }

    public void setSrcLineRecKey(BigInteger srcLineRecKey) {
        this.srcLineRecKey = srcLineRecKey;
    }

    public BigInteger getOriRecKey() {
        return oriRecKey;
    }

    public void setOriRecKey(BigInteger oriRecKey) {
        this.oriRecKey = oriRecKey;
    }

    public String getTraceRecKey() {
        return traceRecKey;
    }

    public void setTraceRecKey(String traceRecKey) {
        this.traceRecKey = traceRecKey;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    /**
     * Sets DEPOSIT only; DEPOSIT_NET and DEPOSIT_TAX keep their old values.
     */
    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public String getPbcamCode() {
        return pbcamCode;
    }

    public void setPbcamCode(String pbcamCode) {
        this.pbcamCode = pbcamCode;
    }

    public String getPbcamLocId() {
        return pbcamLocId;
    }

    public void setPbcamLocId(String pbcamLocId) {
        this.pbcamLocId = pbcamLocId;
    }

    public String getPbcamDocId() {
        return pbcamDocId;
    }

    public void setPbcamDocId(String pbcamDocId) {
        this.pbcamDocId = pbcamDocId;
    }

    public BigDecimal getPbcamRecKey() {
        return pbcamRecKey;
    }

    /**
     * Stores a BigDecimal whose scale is kept, so a key set as 100 and another set as 100.0 are
     * not equal under equals.
     */
    public void setPbcamRecKey(BigDecimal pbcamRecKey) {
        this.pbcamRecKey = pbcamRecKey;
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
     * Stores the caller's Date reference, so later changes the caller makes to that object show up
     * here too.
     */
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

    /**
     * Any String is accepted; no format is checked.
     */
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * The accessors for HEADDISC_MC_ID and DISC_NAME sit here, after the TIME_STAMP pair, though
     * their fields are declared among the line fields above.
     */
    public String getHeaddiscMcId() {
        return headdiscMcId;
    }

    public void setHeaddiscMcId(String headdiscMcId) {
        this.headdiscMcId = headdiscMcId;
    }

    public String getDiscName() {
        return discName;
    }

    /**
     * Stores the name as given; DISC_ID is not looked up or checked against it.
     */
    public void setDiscName(String discName) {
        this.discName = discName;
    }
}
