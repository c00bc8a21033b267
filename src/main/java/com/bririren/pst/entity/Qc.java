/*
 * Holds one Qc row, made of key, organisation id, code and name, as a mutable bean. Setters store
 * each argument as given, getters return it unchanged, and every field is null until set.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A quality-check code of an organisation (table QC).
 */
public class Qc implements Serializable {

    /**
     * BigDecimal equals weighs scale, so 5 and 5.0 differ under equals; compareTo returns 0 for
     * them.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "QC_ID")
    private String qcId;

    @Column(name = "NAME")
    private String name;

    public Qc() {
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

    public String getQcId() {
        return qcId;
    }

    public void setQcId(String qcId) {
        this.qcId = qcId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
