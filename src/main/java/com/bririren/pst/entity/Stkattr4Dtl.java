/*
 * Carries one attribute-4 detail as four independent strings. Each is read and written through
 * plain accessors with no checks or derived values.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A value of stock attribute 4: the code, its attribute id and its name.
 */
public class Stkattr4Dtl implements Serializable {

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "STKATTR4_ID", length = 64)
    private String stkattr4Id;

    /**
     * STKATTR4 is a separate string from STKATTR4_ID. The bean neither links them nor checks them
     * against an Stkattr4 instance.
     */
    @Column(name = "STKATTR4", length = 64)
    private String stkattr4;

    /**
     * NAME is declared at 512 characters, unlike the 64 used for the other columns and for NAME in
     * Stkattr4. setName still stores any value it gets.
     */
    @Column(name = "NAME", length = 512)
    private String name;

    public Stkattr4Dtl() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getStkattr4Id() {
        return stkattr4Id;
    }

    public void setStkattr4Id(String stkattr4Id) {
        this.stkattr4Id = stkattr4Id;
    }

    public String getStkattr4() {
        return stkattr4;
    }

    public void setStkattr4(String stkattr4) {
        this.stkattr4 = stkattr4;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
