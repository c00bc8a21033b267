/*
 * Holds one level-2 category as an org id, a CAT2_ID and a name, each a string declared at 64
 * characters. Its accessors store and return values with no checks.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A stock category of level 2 of an organisation.
 */
public class Stkcat2 implements Serializable {

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "CAT2_ID", length = 64)
    private String cat2Id;

    @Column(name = "NAME", length = 64)
    private String name;

    /**
     * The constructor sets nothing, so every field is null until its setter is called.
     */
    public Stkcat2() {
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
