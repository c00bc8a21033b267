/*
 * Holds one level-5 category as an org id, a CAT5_ID and a name, each declared at 64 characters.
 * Its getters and setters do no checking.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A stock category of level 5 of an organisation.
 */
public class Stkcat5 implements Serializable {

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "CAT5_ID", length = 64)
    private String cat5Id;

    @Column(name = "NAME", length = 64)
    private String name;

    /**
     * Fields begin null, and nothing here fills or validates them.
     */
    public Stkcat5() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCat5Id() {
        return cat5Id;
    }

    public void setCat5Id(String cat5Id) {
        this.cat5Id = cat5Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
