/*
 * Holds one cash-flow item row (numeric key, organisation, item code and name) as a bean whose
 * fields map to columns by @Column name. It has no status field, and the setters store each value
 * as given, null included.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A cash-flow statement item of an organisation (CSMAS).
 */
public class Csmas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * CS_ID is a String code kept apart from the BigDecimal REC_KEY; the class never derives one
     * from the other.
     */
    @Column(name = "CS_ID")
    private String csId;

    @Column(name = "NAME")
    private String name;

    public Csmas() {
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

    public String getCsId() {
        return csId;
    }

    public void setCsId(String csId) {
        this.csId = csId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
