/*
 * Carries one DLYCODE row as mutable fields reached through getters and setters with no checks:
 * key, org, code, display name and status flag. The layout matches Dlytype field for field, apart
 * from the code column.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A delivery code of sales lines (table DLYCODE): code and name.
 */
public class Dlycode implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * Stored exactly as given; this class enforces no uniqueness of the code within an org.
     */
    @Column(name = "DLYCODE_ID")
    private String dlycodeId;

    @Column(name = "NAME")
    private String name;

    /**
     * Boxed Character, so an unset flag is null, and unboxing it to char without a null check
     * throws NullPointerException.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    public Dlycode() {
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

    public String getDlycodeId() {
        return dlycodeId;
    }

    public void setDlycodeId(String dlycodeId) {
        this.dlycodeId = dlycodeId;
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
