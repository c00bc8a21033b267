/*
 * Holds one level-4 category as an org id, a CAT4_ID and a name, strings declared at 64 characters
 * each. Values pass through the accessors unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A stock category of level 4 of an organisation.
 */
public class Stkcat4 implements Serializable {

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "CAT4_ID", length = 64)
    private String cat4Id;

    @Column(name = "NAME", length = 64)
    private String name;

    /**
     * After construction all fields are null. The setters store whatever they are given.
     */
    public Stkcat4() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCat4Id() {
        return cat4Id;
    }

    public void setCat4Id(String cat4Id) {
        this.cat4Id = cat4Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
