/*
 * Holds one DPOSLINE row as twenty mutable fields, each mapped to a column by @Column and reached
 * through a plain getter and setter. Item fields (stock id, name, model, unit, quantity, prices,
 * discount and line total) sit beside account and payment fields (account id, pay amount and open
 * clearing amount), with a line type flag among them. This class does not decide which group a
 * given row fills. No arithmetic happens here: prices, discount and totals are stored exactly as
 * set.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A line of a deposit document: an item or a revenue clearing with its amount (table DPOSLINE).
 */
public class Dposline implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * Two further BigDecimal keys besides recKey; the class does not check that either refers to
     * an existing row or that the two agree.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    /**
     * The line number is a BigDecimal like the keys, so ordering lines needs compareTo.
     * BigDecimal.equals also compares scale, so 1 and 1.0 are not equal.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * Boxed Character that is null when unset; which values select which group of fields is not
     * fixed in this class.
     */
    @Column(name = "LINE_TYPE")
    private Character lineType;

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
     * The discount is held twice, as text in discChr and as a number in discNum. Setting one
     * leaves the other unchanged, and nothing here keeps them in step.
     */
    @Column(name = "DISC_CHR")
    private String discChr;

    @Column(name = "DISC_NUM")
    private BigDecimal discNum;

    @Column(name = "NET_PRICE")
    private BigDecimal netPrice;

    /**
     * Stored, not derived: setting stkQty or netPrice does not update lineTotalNet. For example, a
     * quantity of 3 at 10.00 reads 30.00 here only if a caller sets it.
     */
    @Column(name = "LINE_TOTAL_NET")
    private BigDecimal lineTotalNet;

    @Column(name = "ACC_ID")
    private String accId;

    @Column(name = "PAY_AMT")
    private BigDecimal payAmt;

    /**
     * Likewise stored as given; nothing in this class relates it to payAmt.
     */
    @Column(name = "CLR_OPEN_AMT")
    private BigDecimal clrOpenAmt;

    @Column(name = "REMARK")
    private String remark;

    public Dposline() {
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

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Character getLineType() {
        return lineType;
    }

    public void setLineType(Character lineType) {
        this.lineType = lineType;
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

    public BigDecimal getLineTotalNet() {
        return lineTotalNet;
    }

    public void setLineTotalNet(BigDecimal lineTotalNet) {
        this.lineTotalNet = lineTotalNet;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public BigDecimal getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(BigDecimal payAmt) {
        this.payAmt = payAmt;
    }

    public BigDecimal getClrOpenAmt() {
        return clrOpenAmt;
    }

    public void setClrOpenAmt(BigDecimal clrOpenAmt) {
        this.clrOpenAmt = clrOpenAmt;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
