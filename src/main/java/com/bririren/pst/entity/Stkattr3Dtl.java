/*
 * Carries one attribute-3 detail as four independent strings. Plain getter and setter pairs pass
 * each value through unchanged, with no derived state.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A value of stock attribute 3: the code, its attribute id and its name.
 */
public class Stkattr3Dtl implements Serializable {

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "STKATTR3_ID", length = 64)
    private String stkattr3Id;

    /**
     * STKATTR3 and STKATTR3_ID are set independently. Changing one leaves the other as it was, and
     * neither is validated against Stkattr3.
     */
    @Column(name = "STKATTR3", length = 64)
    private String stkattr3;

    /**
     * NAME is declared at 512 characters, wider than the 64 of every other column in this bean and
     * of NAME in Stkattr3. The setter accepts any string or null.
     */
    @Column(name = "NAME", length = 512)
    private String name;

    public Stkattr3Dtl() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getStkattr3Id() {
        return stkattr3Id;
    }

    public void setStkattr3Id(String stkattr3Id) {
        this.stkattr3Id = stkattr3Id;
    }

    public String getStkattr3() {
        return stkattr3;
    }

    public void setStkattr3(String stkattr3) {
        this.stkattr3 = stkattr3;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
