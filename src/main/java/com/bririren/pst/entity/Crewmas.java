/*
 * Holds one crew row with the same five-field shape as the cost-centre bean: numeric key,
 * organisation, crew code, description and status, each mapped by @Column name. The accessors only
 * assign and return.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A work crew of an organisation.
 */
public class Crewmas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "CREW_ID", length = 64)
    private String crewId;

    @Column(name = "DESCRIPTION", length = 512)
    private String description;

    /**
     * Boxed Character of declared length 1, null until set; the class gives it no default and no
     * fixed set of values.
     */
    @Column(name = "STATUS_FLG", length = 1)
    private Character statusFlg;

    /**
     * Leaves all five fields null for a mapper or caller to fill.
     */
    public Crewmas() {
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

    public String getCrewId() {
        return crewId;
    }

    public void setCrewId(String crewId) {
        this.crewId = crewId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }
}
