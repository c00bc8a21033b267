/*
 * Carries one Projmas row as a plain mutable bean of five mapped columns. Fields default to null,
 * and the accessors store and return values with no validation, trimming or defaulting.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A project of an organisation; STATUS_FLG A is active.
 */
public class Projmas implements Serializable {

    /**
     * BigDecimal keys are equal under compareTo when their scales differ, as with 7 and 7.00, but
     * unequal under equals, so key lookups should use compareTo.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "PROJ_ID", length = 64)
    private String projId;

    @Column(name = "NAME", length = 64)
    private String name;

    /**
     * Boxed Character, so an unset flag is null, and a test written as getStatusFlg() == 'A'
     * unboxes it and throws NullPointerException; Character.valueOf('A').equals(getStatusFlg())
     * gives false instead.
     */
    @Column(name = "STATUS_FLG", length = 1)
    private Character statusFlg;

    public Projmas() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }
}
