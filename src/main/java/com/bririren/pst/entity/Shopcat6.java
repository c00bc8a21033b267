/*
 * Maps the REC_KEY, ORG_ID, CAT6_ID and NAME columns to four JavaBean properties that start null.
 * The setters do no validation, so an empty name or a cat6Id already used in the same orgId is
 * held without complaint.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A shop category 6 of the org (table SHOPCAT6).
 */
public class Shopcat6 implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "CAT6_ID")
    private String cat6Id;

    @Column(name = "NAME")
    private String name;

    public Shopcat6() {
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

    public String getCat6Id() {
        return cat6Id;
    }

    public void setCat6Id(String cat6Id) {
        this.cat6Id = cat6Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
