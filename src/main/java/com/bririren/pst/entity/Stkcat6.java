/*
 * Holds one level-6 category as an org id, a CAT6_ID and a name, strings declared at 64
 * characters. The accessors store and return them as given.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A stock category of level 6 of an organisation.
 */
public class Stkcat6 implements Serializable {

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "CAT6_ID", length = 64)
    private String cat6Id;

    @Column(name = "NAME", length = 64)
    private String name;

    /**
     * All fields are null until set. The setters accept null and any length.
     */
    public Stkcat6() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCat6Id() {
        return cat6Id;
    }

    public void setCat6Id(String cat6Id) {
        this.cat6Id = cat6Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
