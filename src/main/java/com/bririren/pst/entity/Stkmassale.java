/*
 * Holds one STKMASSALE row as a mutable bean whose fields map to columns through @Column. The
 * accessors only read and write fields, with no validation or computed values.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A sales group of stock items (table STKMASSALE).
 */
public class Stkmassale implements Serializable {

    /**
     * The key is typed BigDecimal: new BigDecimal("7").equals(new BigDecimal("7.0")) is false
     * while compareTo returns 0, so use compareTo when matching keys.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "STKMASSALE_ID")
    private String stkmassaleId;

    @Column(name = "NAME")
    private String name;

    public Stkmassale() {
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

    public String getStkmassaleId() {
        return stkmassaleId;
    }

    /**
     * There is no trimming or null check, so any string passed here is kept unchanged.
     */
    public void setStkmassaleId(String stkmassaleId) {
        this.stkmassaleId = stkmassaleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
