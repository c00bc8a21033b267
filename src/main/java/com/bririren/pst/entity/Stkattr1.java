/*
 * Holds one attribute-1 value as three strings with plain accessors that store and return each
 * value unchanged. Each @Column gives a column name and a declared length of 64.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A value of stock attribute 1 of an organisation.
 */
public class Stkattr1 implements Serializable {

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "STKATTR1_ID", length = 64)
    private String stkattr1Id;

    @Column(name = "NAME", length = 64)
    private String name;

    /**
     * The no-argument constructor leaves every field null until its setter is called, and no
     * setter checks its input against the declared length.
     */
    public Stkattr1() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getStkattr1Id() {
        return stkattr1Id;
    }

    public void setStkattr1Id(String stkattr1Id) {
        this.stkattr1Id = stkattr1Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
