/*
 * Holds one level-3 category as an org id, a CAT3_ID and a name, each declared at 64 characters.
 * Plain accessors store and return them with no validation.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A stock category of level 3 of an organisation.
 */
public class Stkcat3 implements Serializable {

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "CAT3_ID", length = 64)
    private String cat3Id;

    @Column(name = "NAME", length = 64)
    private String name;

    /**
     * Every field starts null. No setter rejects null or checks the declared length.
     */
    public Stkcat3() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCat3Id() {
        return cat3Id;
    }

    public void setCat3Id(String cat3Id) {
        this.cat3Id = cat3Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
