/*
 * Carries one attribute-5 detail as four independent strings. Getter and setter pairs store and
 * return each value unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A value of stock attribute 5: the code, its attribute id and its name.
 */
public class Stkattr5Dtl implements Serializable {

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "STKATTR5_ID", length = 64)
    private String stkattr5Id;

    /**
     * STKATTR5 and STKATTR5_ID are written separately. Neither setter touches the other field or
     * checks either value against Stkattr5.
     */
    @Column(name = "STKATTR5", length = 64)
    private String stkattr5;

    /**
     * NAME is declared at 512 characters, eight times the 64 of the other columns here and of NAME
     * in Stkattr5. The setter accepts any length or null.
     */
    @Column(name = "NAME", length = 512)
    private String name;

    public Stkattr5Dtl() {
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

    public String getStkattr5() {
        return stkattr5;
    }

    public void setStkattr5(String stkattr5) {
        this.stkattr5 = stkattr5;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
