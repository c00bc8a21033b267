/*
 * Holds one SUPPLIERGROUP row as a mutable bean; fields map to columns by @Column, and the
 * accessors only read and write them.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A supplier group of the org (table SUPPLIERGROUP).
 */
public class Suppliergroup implements Serializable {

    /**
     * BigDecimal key: match keys with compareTo, because equals treats 3 and 3.00 as unequal when
     * their scales differ.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "SUPPLIERGROUP_ID")
    private String suppliergroupId;

    @Column(name = "NAME")
    private String name;

    public Suppliergroup() {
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

    public String getSuppliergroupId() {
        return suppliergroupId;
    }

    /**
     * Stores the id as passed, with no trim, case change or null check.
     */
    public void setSuppliergroupId(String suppliergroupId) {
        this.suppliergroupId = suppliergroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
