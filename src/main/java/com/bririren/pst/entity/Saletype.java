/*
 * Carries one sales-type row as five fields, each tied to a database column by @Column and reached
 * through a plain getter and setter. Nothing is checked, converted or derived, so an instance
 * holds exactly what callers last set.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A sales type (table SALETYPE): code and name.
 */
public class Saletype implements Serializable {

    /**
     * Compare keys with compareTo, not equals: BigDecimal equals also weighs scale, so 7 and 7.0
     * are unequal.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "SALETYPE_ID")
    private String saletypeId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    public Saletype() {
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

    public String getSaletypeId() {
        return saletypeId;
    }

    public void setSaletypeId(String saletypeId) {
        this.saletypeId = saletypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }
}
