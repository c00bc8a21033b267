/*
 * Holds one work order type row of an organisation: key, organisation id, type id and description.
 * It is a plain bean with no logic. Its columns map by the @Column names on its fields.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A work order type of an organisation.
 */
public class Wotype implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    /**
     * The type id is unique only by what the table enforces; this class does not check it.
     */
    @Column(name = "WOTYPE_ID", length = 64)
    private String wotypeId;

    @Column(name = "DESCRIPTION", length = 512)
    private String description;

    public Wotype() {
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

    public String getWotypeId() {
        return wotypeId;
    }

    public void setWotypeId(String wotypeId) {
        this.wotypeId = wotypeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
