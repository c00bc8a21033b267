/*
 * Holds one attribute-5 value as three strings, each declared at 64 characters. Plain accessors
 * store and return them without checks.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A value of stock attribute 5 of an organisation.
 */
public class Stkattr5 implements Serializable {

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "STKATTR5_ID", length = 64)
    private String stkattr5Id;

    @Column(name = "NAME", length = 64)
    private String name;

    /**
     * Fields are null after construction. Setters store any value, including null or strings
     * longer than 64.
     */
    public Stkattr5() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getStkattr5Id() {
        return stkattr5Id;
    }

    public void setStkattr5Id(String stkattr5Id) {
        this.stkattr5Id = stkattr5Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
