/*
 * Holds one code row: a numeric record key, an organisation, a code, its name and the ID of the
 * group it belongs to. Each is a nullable field with a plain getter and setter.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A code of a ledger analysis (GLANA_DTL), as the ANA_ID1..10 columns of journal lines name it.
 */
public class GlanaDtl implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "ANA_ID")
    private String anaId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "GLANA_ID")
    private String glanaId;

    public GlanaDtl() {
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

    public String getAnaId() {
        return anaId;
    }

    public void setAnaId(String anaId) {
        this.anaId = anaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGlanaId() {
        return glanaId;
    }

    public void setGlanaId(String glanaId) {
        this.glanaId = glanaId;
    }
}
