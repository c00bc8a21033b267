/*
 * Maps the REC_KEY, ORG_ID, CAT2_ID and NAME columns to four JavaBean properties. The constructor
 * leaves them null, and the setters assign without checking emptiness or whether another instance
 * has the same orgId and cat2Id.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A shop category 2 of the org (table SHOPCAT2).
 */
public class Shopcat2 implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "CAT2_ID")
    private String cat2Id;

    @Column(name = "NAME")
    private String name;

    public Shopcat2() {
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

    public String getCat2Id() {
        return cat2Id;
    }

    public void setCat2Id(String cat2Id) {
        this.cat2Id = cat2Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
