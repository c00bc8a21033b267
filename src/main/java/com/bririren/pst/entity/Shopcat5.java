/*
 * Maps the REC_KEY, ORG_ID, CAT5_ID and NAME columns to four JavaBean properties. Nothing is set
 * on construction, and the accessors only return and store values, with no check on cat5Id
 * uniqueness within an orgId.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A shop category 5 of the org (table SHOPCAT5).
 */
public class Shopcat5 implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "CAT5_ID")
    private String cat5Id;

    @Column(name = "NAME")
    private String name;

    public Shopcat5() {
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

    public String getCat5Id() {
        return cat5Id;
    }

    public void setCat5Id(String cat5Id) {
        this.cat5Id = cat5Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
