/*
 * Maps the REC_KEY, ORG_ID, CAT7_ID and NAME columns to four JavaBean properties, each null until
 * set. The getters and setters do no checks or conversions, so empty or duplicate cat7Id values
 * within one orgId are not rejected here.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A shop category 7 of the org (table SHOPCAT7).
 */
public class Shopcat7 implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "CAT7_ID")
    private String cat7Id;

    @Column(name = "NAME")
    private String name;

    public Shopcat7() {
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

    public String getCat7Id() {
        return cat7Id;
    }

    public void setCat7Id(String cat7Id) {
        this.cat7Id = cat7Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
