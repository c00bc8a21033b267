/*
 * Carries one attribute-2 detail as four independent strings. Each field is read and written
 * through a getter and setter that pass the value through unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A value of stock attribute 2: the code, its attribute id and its name.
 */
public class Stkattr2Dtl implements Serializable {

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "STKATTR2_ID", length = 64)
    private String stkattr2Id;

    /**
     * STKATTR2 is kept apart from STKATTR2_ID. Nothing here keeps them consistent or checks either
     * against an Stkattr2 instance.
     */
    @Column(name = "STKATTR2", length = 64)
    private String stkattr2;

    /**
     * NAME allows 512 characters here against 64 elsewhere in this bean and in Stkattr2. That
     * limit is only declared; setName stores any string it is given.
     */
    @Column(name = "NAME", length = 512)
    private String name;

    public Stkattr2Dtl() {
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

    public String getStkattr2() {
        return stkattr2;
    }

    public void setStkattr2(String stkattr2) {
        this.stkattr2 = stkattr2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
