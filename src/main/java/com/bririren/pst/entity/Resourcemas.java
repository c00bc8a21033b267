/*
 * Holds one Resourcemas row as a mutable bean: key, organisation id, resource id and a
 * description. Setters store values unchecked, getters return them, and all four fields start
 * null.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A production resource of an organisation.
 */
public class Resourcemas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "RESOURCE_ID", length = 64)
    private String resourceId;

    /**
     * The description column declares 512 characters against 64 for the ids; setDescription
     * neither trims nor truncates the text.
     */
    @Column(name = "DESCRIPTION", length = 512)
    private String description;

    public Resourcemas() {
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

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
