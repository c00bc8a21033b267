/*
 * Carries one vessel row as a plain bean of four nullable fields, each mapped by @Column to a
 * column name, with a getter and setter that store and return the value unchanged. The
 * 64-character lengths are schema metadata and the setters do not check them.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A vessel of the shipping lines.
 */
public class Mlvessel implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "MLVESSEL_ID", length = 64)
    private String mlvesselId;

    @Column(name = "NAME", length = 64)
    private String name;

    public Mlvessel() {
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

    public String getMlvesselId() {
        return mlvesselId;
    }

    public void setMlvesselId(String mlvesselId) {
        this.mlvesselId = mlvesselId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
