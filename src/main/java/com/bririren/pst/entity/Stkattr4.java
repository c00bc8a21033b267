/*
 * Holds one attribute-4 value as three strings declared at 64 characters each. Its accessors store
 * and return values as given.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A value of stock attribute 4 of an organisation.
 */
public class Stkattr4 implements Serializable {

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "STKATTR4_ID", length = 64)
    private String stkattr4Id;

    @Column(name = "NAME", length = 64)
    private String name;

    /**
     * Every field starts null. The setters neither validate nor trim, so any length or null is
     * kept.
     */
    public Stkattr4() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getStkattr4Id() {
        return stkattr4Id;
    }

    public void setStkattr4Id(String stkattr4Id) {
        this.stkattr4Id = stkattr4Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
