/*
 * Holds one work order as a mutable object with eighteen fields mapped to named columns. They
 * cover the record key, organisation, location, document id and date, status and sub-status, order
 * type and type id, project and route ids, planned stock id and quantity, finished quantity, start
 * and due dates, description and remark. Values are stored as passed, and nothing checks one field
 * against another.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A work order.
 */
public class Womas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "LOC_ID", length = 64)
    private String locId;

    @Column(name = "DOC_ID", length = 64)
    private String docId;

    @Column(name = "DOC_DATE")
    private Date docDate;

    /**
     * The length of 1 on these Character columns fits their single-character type. statusFlg and
     * subStatus are set independently, so changing one never updates the other.
     */
    @Column(name = "STATUS_FLG", length = 1)
    private Character statusFlg;

    @Column(name = "SUB_STATUS", length = 1)
    private Character subStatus;

    /**
     * woType is a single-character code and wotypeId is a string id. They are separate fields, and
     * nothing keeps them consistent with each other.
     */
    @Column(name = "WO_TYPE", length = 1)
    private Character woType;

    @Column(name = "WOTYPE_ID", length = 64)
    private String wotypeId;

    @Column(name = "PROJ_ID", length = 64)
    private String projId;

    @Column(name = "ROUTE_ID", length = 64)
    private String routeId;

    @Column(name = "PLAN_STK_ID", length = 64)
    private String planStkId;

    @Column(name = "PLAN_QTY")
    private BigDecimal planQty;

    /**
     * finishQty is never compared with planQty: a planQty of 100 and a finishQty of 120 are both
     * accepted, and either may be null.
     */
    @Column(name = "FINISH_QTY")
    private BigDecimal finishQty;

    @Column(name = "START_DATE")
    private Date startDate;

    /**
     * dueDate may be set earlier than startDate, since no order between the two is checked. Both
     * getters return the stored Date objects themselves.
     */
    @Column(name = "DUE_DATE")
    private Date dueDate;

    @Column(name = "DESCRIPTION", length = 512)
    private String description;

    @Column(name = "REMARK", length = 512)
    private String remark;

    /**
     * The constructor leaves every field null, so quantities start as null, not zero.
     */
    public Womas() {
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

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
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

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public Character getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(Character subStatus) {
        this.subStatus = subStatus;
    }

    public Character getWoType() {
        return woType;
    }

    public void setWoType(Character woType) {
        this.woType = woType;
    }

    public String getWotypeId() {
        return wotypeId;
    }

    public void setWotypeId(String wotypeId) {
        this.wotypeId = wotypeId;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getPlanStkId() {
        return planStkId;
    }

    public void setPlanStkId(String planStkId) {
        this.planStkId = planStkId;
    }

    public BigDecimal getPlanQty() {
        return planQty;
    }

    public void setPlanQty(BigDecimal planQty) {
        this.planQty = planQty;
    }

    public BigDecimal getFinishQty() {
        return finishQty;
    }

    public void setFinishQty(BigDecimal finishQty) {
        this.finishQty = finishQty;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
