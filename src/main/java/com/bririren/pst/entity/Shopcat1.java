/*
 * Maps the REC_KEY, ORG_ID, CAT1_ID and NAME columns to four JavaBean properties that start null.
 * The getters and setters only return and store references, so nothing here rejects an empty name
 * or a cat1Id repeated within the same orgId.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A shop category 1 of the org (table SHOPCAT1).
 */
public class Shopcat1 implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "CAT1_ID")
    private String cat1Id;

    @Column(name = "NAME")
    private String name;

    public Shopcat1() {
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

    public String getCat1Id() {
        return cat1Id;
    }

    public void setCat1Id(String cat1Id) {
        this.cat1Id = cat1Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
