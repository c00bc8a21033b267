/*
 * Maps the REC_KEY, ORG_ID, CAT4_ID and NAME columns to four JavaBean properties that begin null.
 * Each setter just assigns its argument, so duplicates, empty strings and nulls are all accepted
 * by this object.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A shop category 4 of the org (table SHOPCAT4).
 */
public class Shopcat4 implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "CAT4_ID")
    private String cat4Id;

    @Column(name = "NAME")
    private String name;

    public Shopcat4() {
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

    public String getCat4Id() {
        return cat4Id;
    }

    public void setCat4Id(String cat4Id) {
        this.cat4Id = cat4Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
