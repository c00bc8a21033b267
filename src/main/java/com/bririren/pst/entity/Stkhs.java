/*
 * Holds one STKHS row: a BigDecimal record key plus org id, HS id and name strings. The accessors
 * store and return values unchanged, and no column length is declared.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A harmonized-system (customs) code (table STKHS).
 */
public class Stkhs implements Serializable {

    /**
     * Compare record keys with compareTo rather than equals, because BigDecimal.equals also
     * compares scale, so 5 and 5.00 are not equal.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "HS_ID")
    private String hsId;

    @Column(name = "NAME")
    private String name;

    public Stkhs() {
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

    public String getHsId() {
        return hsId;
    }

    public void setHsId(String hsId) {
        this.hsId = hsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
