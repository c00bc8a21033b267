/*
 * Holds one Routemas row as a mutable bean: key, organisation id, route id, a description declared
 * up to 512 characters and a one-character status flag. Each setter stores its argument as given,
 * each getter returns it, and all five fields are null on a new instance.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A production route of an organisation.
 */
public class Routemas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "ROUTE_ID", length = 64)
    private String routeId;

    /**
     * The 512 length is only declared by the annotation; setDescription accepts longer text
     * unchanged.
     */
    @Column(name = "DESCRIPTION", length = 512)
    private String description;

    /**
     * Boxed Character, so a fresh bean returns null here, and getStatusFlg() == 'A' then throws
     * NullPointerException.
     */
    @Column(name = "STATUS_FLG", length = 1)
    private Character statusFlg;

    public Routemas() {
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

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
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
