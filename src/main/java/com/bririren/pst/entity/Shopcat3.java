/*
 * Maps the REC_KEY, ORG_ID, CAT3_ID and NAME columns to four JavaBean properties, all null after
 * construction. No method validates or derives anything, so uniqueness of cat3Id per orgId and
 * non-empty names depend on the code that fills it.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A shop category 3 of the org (table SHOPCAT3).
 */
public class Shopcat3 implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "CAT3_ID")
    private String cat3Id;

    @Column(name = "NAME")
    private String name;

    public Shopcat3() {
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

    public String getCat3Id() {
        return cat3Id;
    }

    public void setCat3Id(String cat3Id) {
        this.cat3Id = cat3Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
