/*
 * Carries one attribute-1 detail as four independent strings. Each field has a getter and setter
 * pair that stores or returns it as given, with no checks and no derived values.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A value of stock attribute 1: the code, its attribute id and its name.
 */
public class Stkattr1Dtl implements Serializable {

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "STKATTR1_ID", length = 64)
    private String stkattr1Id;

    /**
     * STKATTR1 and STKATTR1_ID are separate strings. Setting one never changes the other, and
     * neither is checked against an Stkattr1 instance.
     */
    @Column(name = "STKATTR1", length = 64)
    private String stkattr1;

    /**
     * NAME is declared at 512 characters, eight times the 64 of the other columns here and of NAME
     * in Stkattr1. The setter itself accepts null or a string of any length.
     */
    @Column(name = "NAME", length = 512)
    private String name;

    public Stkattr1Dtl() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getStkattr1Id() {
        return stkattr1Id;
    }

    public void setStkattr1Id(String stkattr1Id) {
        this.stkattr1Id = stkattr1Id;
    }

    public String getStkattr1() {
        return stkattr1;
    }

    public void setStkattr1(String stkattr1) {
        this.stkattr1 = stkattr1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
