/*
 * Holds one attribute-2 value as three strings with plain accessors and no validation. Each
 * @Column gives a column name and a declared length of 64.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A value of stock attribute 2 of an organisation.
 */
public class Stkattr2 implements Serializable {

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "STKATTR2_ID", length = 64)
    private String stkattr2Id;

    @Column(name = "NAME", length = 64)
    private String name;

    /**
     * Fields start null from this constructor. The setters store whatever they receive, null
     * included, without comparing it to the declared length.
     */
    public Stkattr2() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getStkattr2Id() {
        return stkattr2Id;
    }

    public void setStkattr2Id(String stkattr2Id) {
        this.stkattr2Id = stkattr2Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
