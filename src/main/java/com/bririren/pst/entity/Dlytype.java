/*
 * Carries one DLYTYPE row as five mutable fields with plain getters and setters: key, org, type
 * code, display name and status flag. Its shape mirrors Dlycode, and like it, it checks or
 * computes nothing.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A delivery type of sales lines (table DLYTYPE): code and name.
 */
public class Dlytype implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * Kept as a plain String; duplicates within an org are not rejected by this class.
     */
    @Column(name = "DLYTYPE_ID")
    private String dlytypeId;

    @Column(name = "NAME")
    private String name;

    /**
     * Boxed Character that is null until set, so callers reading it as a char must check for null
     * first.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    public Dlytype() {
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

    public String getDlytypeId() {
        return dlytypeId;
    }

    public void setDlytypeId(String dlytypeId) {
        this.dlytypeId = dlytypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }
}
