/*
 * Holds one currency row of an organisation, its currency id and name in 64-character columns,
 * through plain getters and setters.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A currency used by an organisation.
 */
public class EpCurr implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    /**
     * orgId and currId together name the currency; since equals is inherited from Object, two
     * instances with the same pair are still unequal, so a set of instances can hold both.
     */
    @Column(name = "CURR_ID", length = 64)
    private String currId;

    @Column(name = "NAME", length = 64)
    private String name;

    public EpCurr() {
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

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
