/*
 * Holds one attribute-3 value as three strings, each declared at 64 characters. The getters and
 * setters store and return values with no checks.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A value of stock attribute 3 of an organisation.
 */
public class Stkattr3 implements Serializable {

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "STKATTR3_ID", length = 64)
    private String stkattr3Id;

    @Column(name = "NAME", length = 64)
    private String name;

    /**
     * All fields remain null until set. No setter enforces the declared length or rejects null.
     */
    public Stkattr3() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getStkattr3Id() {
        return stkattr3Id;
    }

    public void setStkattr3Id(String stkattr3Id) {
        this.stkattr3Id = stkattr3Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
