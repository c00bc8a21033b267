/*
 * Carries one row of the INVOUTPLINE table as a bean: each field is tied to a column by a
 * javax.persistence @Column and accessed through a getter and setter that only return or assign.
 * Nothing here checks a quantity's sign, a unit or a line number, so those rules belong to the
 * code filling the bean.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A line of a stock-out document (table INVOUTPLINE).
 */
public class Invoutpline implements Serializable {

    /**
     * Key held as BigDecimal; match keys with compareTo, since equals treats 7 and 7.00 as
     * different.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * MAIN_REC_KEY and MAS_REC_KEY are separate BigDecimal fields; setting one leaves the other
     * and recKey untouched.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    /**
     * BigDecimal line number, set by the caller; the class neither assigns nor renumbers lines.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    @Column(name = "LINE_TYPE")
    private Character lineType;

    @Column(name = "STK_ID")
    private String stkId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "MODEL")
    private String model;

    /**
     * Exact decimal quantity; the sign and the matching uomId are not checked here, so a negative
     * or unit-less value is stored as given.
     */
    @Column(name = "STK_QTY")
    private BigDecimal stkQty;

    @Column(name = "UOM_ID")
    private String uomId;

    @Column(name = "REMARK")
    private String remark;

    /**
     * Builds an empty bean with every field null, ready to be filled through the setters.
     */
    public Invoutpline() {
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

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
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

    public BigDecimal getStkQty() {
        return stkQty;
    }

    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
