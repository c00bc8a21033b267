/*
 * Carries one row of four nullable columns (key, org id, OPT_ERR_ID and a description of up to 512
 * characters) as a plain bean. Its getters and setters store and return values unchanged. The
 * @Column lengths are metadata only and are not checked on set.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * An operation error reason of an organisation.
 */
public class Opterrmas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "OPT_ERR_ID", length = 64)
    private String optErrId;

    /**
     * Free text. Nothing trims it or checks its length against the 512 declared in the annotation.
     */
    @Column(name = "DESCRIPTION", length = 512)
    private String description;

    public Opterrmas() {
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

    public String getOptErrId() {
        return optErrId;
    }

    public void setOptErrId(String optErrId) {
        this.optErrId = optErrId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
