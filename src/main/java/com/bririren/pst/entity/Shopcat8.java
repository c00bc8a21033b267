/*
 * Maps the REC_KEY, ORG_ID, CAT8_ID and NAME columns to four JavaBean properties that start null.
 * Every accessor just returns or stores a reference, so this object accepts nulls, empty names and
 * a cat8Id repeated within an orgId.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A shop category 8 of the org (table SHOPCAT8).
 */
public class Shopcat8 implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "CAT8_ID")
    private String cat8Id;

    @Column(name = "NAME")
    private String name;

    public Shopcat8() {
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

    public String getCat8Id() {
        return cat8Id;
    }

    public void setCat8Id(String cat8Id) {
        this.cat8Id = cat8Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
