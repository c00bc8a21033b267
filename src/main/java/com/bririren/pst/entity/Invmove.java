/*
 * Holds one row of the INVMOVE table: four fields, each mapped by a javax.persistence @Column and
 * reached through a getter and a setter that pass values through unchanged, with no checks.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * An inventory movement type of the org (table INVMOVE).
 */
public class Invmove implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * Code and name are separate Strings; no setter trims, upper-cases or checks them, so matching
     * on invmoveId is exact.
     */
    @Column(name = "INVMOVE_ID")
    private String invmoveId;

    @Column(name = "NAME")
    private String name;

    public Invmove() {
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

    public String getInvmoveId() {
        return invmoveId;
    }

    public void setInvmoveId(String invmoveId) {
        this.invmoveId = invmoveId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
