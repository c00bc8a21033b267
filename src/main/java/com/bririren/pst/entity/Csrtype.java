/*
 * Holds one CSRTYPE row as a serializable bean with four fields mapped by @Column, each read and
 * written through a plain getter and setter with no checks.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A type of service contracts and requests (table CSRTYPE).
 */
public class Csrtype implements Serializable {

    /**
     * Compare recKey with compareTo, not equals: BigDecimal.equals also compares scale, so 2 and
     * 2.0 are unequal.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "CSRTYPE_ID")
    private String csrtypeId;

    @Column(name = "NAME")
    private String name;

    public Csrtype() {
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

    public String getCsrtypeId() {
        return csrtypeId;
    }

    public void setCsrtypeId(String csrtypeId) {
        this.csrtypeId = csrtypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
