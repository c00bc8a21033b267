/*
 * Holds one level-1 category as an org id, a CAT1_ID and a name, all strings declared at 64
 * characters. Getters and setters store and return them unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A stock category of level 1 of an organisation.
 */
public class Stkcat1 implements Serializable {

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "CAT1_ID", length = 64)
    private String cat1Id;

    @Column(name = "NAME", length = 64)
    private String name;

    /**
     * Fields start null, and nothing in this class requires any of them to be set before use.
     */
    public Stkcat1() {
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
