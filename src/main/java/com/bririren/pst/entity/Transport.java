/*
 * Carries one row of the transport-mode table as a plain bean, with @Column tying each of its five
 * fields to a column. Every getter returns exactly what the matching setter last stored, null
 * included, with no conversion or checking.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A transport mode of sales documents (table TRANSPORT): code and name.
 */
public class Transport implements Serializable {

    /**
     * Record key as BigDecimal: keys written with different scales, such as 7 and 7.00, are
     * unequal under equals but match under compareTo.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "TRANSPORT_ID")
    private String transportId;

    @Column(name = "NAME")
    private String name;

    /**
     * A boxed Character, so the flag reads null until something sets it.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    public Transport() {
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

    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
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
