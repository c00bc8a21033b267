/*
 * Holds the four mapped columns of one Pptype row as a mutable bean. Every field is null on a new
 * instance, each setter stores its argument with no check or conversion, and each getter returns
 * exactly what was last stored.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A prepaid card type of an organisation.
 */
public class Pptype implements Serializable {

    /**
     * Kept as a BigDecimal, so compare keys with compareTo: equals also weighs scale, and new
     * BigDecimal("1.0").equals(new BigDecimal("1")) is false.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "PPTYPE_ID", length = 64)
    private String pptypeId;

    @Column(name = "NAME", length = 64)
    private String name;

    public Pptype() {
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

    public String getPptypeId() {
        return pptypeId;
    }

    public void setPptypeId(String pptypeId) {
        this.pptypeId = pptypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
