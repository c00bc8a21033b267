/*
 * Holds one tax invoice row as eight mutable fields with a getter and setter each; nothing is
 * checked or derived, so values read back exactly as set and default to null. taxId and remark are
 * free strings with no format check.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A tax invoice (OINVMAS) that invoices can be linked to (view TRN_FROM_OINVMAS).
 */
public class TrnFromOinvmas implements Serializable {

    /**
     * recKey is a BigDecimal, so equals separates 10 from 10.0; compareTo treats them as the same
     * key.
     */
    private BigDecimal recKey;
    private String orgId;
    private String locId;
    private String docId;
    private Date docDate;
    /**
     * statusFlg is a boxed Character, so an unset flag is null and unboxing it throws
     * NullPointerException.
     */
    private Character statusFlg;
    private String taxId;
    private String remark;

    public TrnFromOinvmas() {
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

    /**
     * The Date passed in is kept by reference, so the caller and this bean share one object.
     */
    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
