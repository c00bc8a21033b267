/*
 * Holds one level-8 category as an org id, a CAT8_ID and a name, each declared at 64 characters.
 * Plain accessors store and return them without checks.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A stock category of level 8 of an organisation.
 */
public class Stkcat8 implements Serializable {

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "CAT8_ID", length = 64)
    private String cat8Id;

    @Column(name = "NAME", length = 64)
    private String name;

    /**
     * Every field is null after construction. No setter validates its input.
     */
    public Stkcat8() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCat8Id() {
        return cat8Id;
    }

    public void setCat8Id(String cat8Id) {
        this.cat8Id = cat8Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
