/*
 * Holds one line of a work report document as a plain bean, tied to its document by MAIN_REC_KEY
 * and to a work order operation by key, document id and operation number. It carries stock,
 * reference and remark text, good and bad quantities, hours, and resource, crew, cost and shift
 * ids. It has no logic. EPBRemoteFunctionCall maps it to columns through the @Column names and the
 * getter/setter pairs.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A line of a work report document; MAIN_REC_KEY is the document.
 */
public class Worptline implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * Holds the REC_KEY of the owning document row; nothing here checks that such a document
     * exists.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "LOC_ID", length = 64)
    private String locId;

    @Column(name = "WO_REC_KEY")
    private BigDecimal woRecKey;

    /**
     * The property name woDocId matches Worpt's, but the column here is WO_DOC_ID where Worpt uses
     * DOC_ID. A copy by property name carries the value across, while pushes write different
     * columns.
     */
    @Column(name = "WO_DOC_ID", length = 64)
    private String woDocId;

    @Column(name = "OPT_NO", length = 64)
    private String optNo;

    @Column(name = "OPT_ID", length = 64)
    private String optId;

    /**
     * The one-character type is a Character; toTransferValue sends it as a one-character String,
     * and a null stays null.
     */
    @Column(name = "OPT_TYPE", length = 1)
    private Character optType;

    @Column(name = "STK_ID", length = 64)
    private String stkId;

    /**
     * Four free reference texts of up to 64 characters each; nothing in this class gives them a
     * meaning or checks them.
     */
    @Column(name = "REF1", length = 64)
    private String ref1;

    @Column(name = "REF2", length = 64)
    private String ref2;

    @Column(name = "REF3", length = 64)
    private String ref3;

    @Column(name = "REF4", length = 64)
    private String ref4;

    @Column(name = "REMARK", length = 512)
    private String remark;

    @Column(name = "HRS_USED")
    private BigDecimal hrsUsed;

    /**
     * The good quantity has a different property name from Worpt's finishQty, so a copy by
     * property name does not carry one into the other.
     */
    @Column(name = "GOOD_QTY")
    private BigDecimal goodQty;

    @Column(name = "BAD_QTY")
    private BigDecimal badQty;

    @Column(name = "RESOURCE_ID", length = 64)
    private String resourceId;

    @Column(name = "CREW_ID", length = 64)
    private String crewId;

    @Column(name = "COST_ID", length = 64)
    private String costId;

    @Column(name = "SHIFT_ID", length = 64)
    private String shiftId;

    /**
     * Pushed as a java.sql.Timestamp with the same millisecond value, by toTransferValue.
     */
    @Column(name = "ACTION_DATE")
    private Date actionDate;

    /**
     * Required by pullEntities, which builds each row's bean with Class.newInstance.
     */
    public Worptline() {
    }

    /**
     * Each field has a getter and setter pair; toColumnValues skips a property missing either one,
     * so both must stay for the column to be pushed.
     */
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

    public BigDecimal getWoRecKey() {
        return woRecKey;
    }

    public void setWoRecKey(BigDecimal woRecKey) {
        this.woRecKey = woRecKey;
    }

    public String getWoDocId() {
        return woDocId;
    }

    public void setWoDocId(String woDocId) {
        this.woDocId = woDocId;
    }

    public String getOptNo() {
        return optNo;
    }

    public void setOptNo(String optNo) {
        this.optNo = optNo;
    }

    public String getOptId() {
        return optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public Character getOptType() {
        return optType;
    }

    public void setOptType(Character optType) {
        this.optType = optType;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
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

    public BigDecimal getHrsUsed() {
        return hrsUsed;
    }

    public void setHrsUsed(BigDecimal hrsUsed) {
        this.hrsUsed = hrsUsed;
    }

    public BigDecimal getGoodQty() {
        return goodQty;
    }

    public void setGoodQty(BigDecimal goodQty) {
        this.goodQty = goodQty;
    }

    public BigDecimal getBadQty() {
        return badQty;
    }

    public void setBadQty(BigDecimal badQty) {
        this.badQty = badQty;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getCrewId() {
        return crewId;
    }

    public void setCrewId(String crewId) {
        this.crewId = crewId;
    }

    public String getCostId() {
        return costId;
    }

    public void setCostId(String costId) {
        this.costId = costId;
    }

    public String getShiftId() {
        return shiftId;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public Date getActionDate() {
        return actionDate;
    }

    public void setActionDate(Date actionDate) {
        this.actionDate = actionDate;
    }
}
