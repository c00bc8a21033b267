/*
 * Holds one NRINMAS row as a mutable bean of six nullable columns (key, org, location, document
 * id, document date, status), with plain getters and setters and nothing derived. It has the same
 * shape as Npoutmas and Npoutrmas.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * The head of a non-receipt incoming document (table NRINMAS).
 */
public class Nrinmas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "LOC_ID", length = 64)
    private String locId;

    @Column(name = "DOC_ID", length = 64)
    private String docId;

    /**
     * A java.util.Date held and returned by reference, so mutating the returned value alters this
     * bean.
     */
    @Column(name = "DOC_DATE")
    private Date docDate;

    /**
     * Character wrapper with schema length 1. Null until set, and unboxing a null value throws.
     */
    @Column(name = "STATUS_FLG", length = 1)
    private Character statusFlg;

    public Nrinmas() {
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
}
