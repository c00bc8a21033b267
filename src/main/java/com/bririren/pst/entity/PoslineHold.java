/*
 * Carries one row of the POSLINE_HOLD table as a mutable JavaBean. Each private field is bound to
 * a column by its javax.persistence @Column name, and each has a getter and setter that read or
 * replace it with no check, conversion or rounding. Every field is a reference type, so a new
 * instance holds null throughout until a caller or a mapping layer fills it. Nothing is shared
 * between instances, and no call order is required. The class is Serializable and so are all its
 * field types, so a filled instance can be written out with every value it holds.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;

/**
 * A line of a held POS document (table POSLINE_HOLD).
 */
public class PoslineHold implements Serializable {

    /**
     * The Java field name and the column name are separate: renaming recKey keeps the mapping,
     * while editing the name attribute points it at a different column. As a BigDecimal the key
     * can carry a scale. BigDecimal.equals treats 5 and 5.0 as different, while compareTo returns
     * 0 for them, so key comparisons should use compareTo.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * Unlike recKey, mainRecKey and masRecKey are BigInteger, which holds whole numbers only.
     * Comparing one with a BigDecimal needs a conversion first, for example new
     * BigDecimal(mainRecKey).compareTo(other).
     */
    @Column(name = "MAIN_REC_KEY")
    private BigInteger mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigInteger masRecKey;

    /**
     * A Character flag holds one char or null. Unboxing a null one, as in char c = getTaxFlg(),
     * throws NullPointerException, so test for null before comparing it with a char literal.
     */
    @Column(name = "TAX_FLG")
    private Character taxFlg;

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
     * Sorting lines by lineNo with BigDecimal.compareTo puts 9 before 10, whereas sorting their
     * toString() texts puts "10" before "9".
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * transType is a String here but a Character on Posmas, so copying between the two needs a
     * conversion. Going one way, use charAt(0) on a non-empty String. Going back, String.valueOf
     * turns a null Character into the text "null".
     */
    @Column(name = "TRANS_TYPE")
    private String transType;

    @Column(name = "LINE_TYPE")
    private String lineType;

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
     * Quantity and price fields are stored exactly as passed, scale included. No setter recomputes
     * another field, so changing stkQty, listPrice or netPrice leaves lineTotal and
     * lineTotalAftdisc as they were until a caller sets them as well.
     */
    @Column(name = "STK_QTY")
    private BigDecimal stkQty;

    @Column(name = "LIST_PRICE")
    private BigDecimal listPrice;

    @Column(name = "DISC_CHR")
    private String discChr;

    @Column(name = "DISC_NUM")
    private BigDecimal discNum;

    @Column(name = "NET_PRICE")
    private BigDecimal netPrice;

    @Column(name = "MIN_PRICE")
    private BigDecimal minPrice;

    @Column(name = "LINE_TOTAL")
    private BigDecimal lineTotal;

    @Column(name = "LINE_TOTAL_AFTDISC")
    private BigDecimal lineTotalAftdisc;

    @Column(name = "TAX_ID")
    private String taxId;

    @Column(name = "TAX_RATE")
    private BigDecimal taxRate;

    @Column(name = "VIP_DISC")
    private BigDecimal vipDisc;

    /**
     * vipDiscFlg, headFlg and ptsFlg are Strings, while taxFlg, cashCarryFlg and takeawayFlg are
     * Character, so only the former can hold more than one character. Read and write each flag
     * with its own type.
     */
    @Column(name = "VIP_DISC_FLG")
    private String vipDiscFlg;

    @Column(name = "HEAD_FLG")
    private String headFlg;

    @Column(name = "PTS_FLG")
    private String ptsFlg;

    @Column(name = "VIP_POINT_COEF")
    private BigDecimal vipPointCoef;

    @Column(name = "DISC_TYPE")
    private String discType;

    @Column(name = "DISC_ID")
    private String discId;

    @Column(name = "MC_ID")
    private String mcId;

    @Column(name = "REF1")
    private String ref1;

    @Column(name = "REF2")
    private String ref2;

    @Column(name = "REF3")
    private String ref3;

    @Column(name = "REF4")
    private String ref4;

    @Column(name = "REMARK")
    private String remark;

    @Column(name = "EMP_ID1")
    private String empId1;

    @Column(name = "EMP_ID2")
    private String empId2;

    @Column(name = "CASH_CARRY_FLG")
    private Character cashCarryFlg;

    @Column(name = "TAKEAWAY_FLG")
    private Character takeawayFlg;

    @Column(name = "TABLE_ID")
    private String tableId;

    /**
     * createDate is a Date and timeStamp a free-form String; this class fills neither, so both
     * stay null unless set.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "TIME_STAMP")
    private String timeStamp;

    /**
     * The public no-argument constructor lets JPA providers and bean-introspection tools create an
     * empty instance and then populate it through the setters.
     */
    public PoslineHold() {
    }

    /**
     * Getters hand back the stored reference. BigDecimal, BigInteger, String and Character are
     * immutable, so a caller cannot change the held value through them.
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

    public Character getTaxFlg() {
        return taxFlg;
    }

    public void setTaxFlg(Character taxFlg) {
        this.taxFlg = taxFlg;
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

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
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

    public BigDecimal getVipPointCoef() {
        return vipPointCoef;
    }

    public void setVipPointCoef(BigDecimal vipPointCoef) {
        this.vipPointCoef = vipPointCoef;
    }

    public String getDiscType() {
        return discType;
    }

    public void setDiscType(String discType) {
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    /**
     * Like taxFlg, this Character is null on a new object. Comparing getCashCarryFlg() to a char
     * literal with == unboxes it and throws NullPointerException until it is set.
     */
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

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Keeps the caller's Date object itself. Because Date is mutable, later changes the caller
     * makes to that object show up through getCreateDate.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns the text unchanged; nothing here parses or formats it, so its layout is whatever the
     * setter was given.
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

}
