/*
 * Holds the header of one DOMAS document as eight mutable fields with getters and setters: key,
 * document id and date, org, location, status flag, customer and a time-stamp string. Unlike
 * Dposmas, Drnmas and Ecordermas, it carries a customer id and has no user, remark or create and
 * update audit fields. No value is checked or computed here.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A delivery note (table DOMAS).
 */
public class Domas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "DOC_ID")
    private String docId;

    /**
     * The getter hands back the same Date instance the setter stored, so changing it through
     * either reference changes this object.
     */
    @Column(name = "DOC_DATE")
    private Date docDate;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "CUST_ID")
    private String custId;

    /**
     * Kept as a String rather than a Date, so no date parsing or comparison happens in this class.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    public Domas() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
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

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
