/*
 * Holds one Propertymas row as a mutable bean of six mapped columns; values go in through setters
 * and come back unchanged through getters, and a new instance has every field null. Unlike Pptype
 * or Routemas, none of its @Column annotations declares a length, so no width is stated for any
 * column here.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A property (a unit or stall let out) of an organisation (PROPERTYMAS), whose water and electricity use WEUSAGE records.
 */
public class Propertymas implements Serializable {

    /**
     * Compare keys with compareTo rather than equals, because equals treats 5 and 5.0 as
     * different.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "PROPERTY_ID")
    private String propertyId;

    @Column(name = "NAME")
    private String name;

    /**
     * Kept as a plain String rather than a Propertymas reference, so finding the row it names is
     * up to the caller.
     */
    @Column(name = "REF_PROPERTY_ID")
    private String refPropertyId;

    /**
     * Null until set, so compare it null-safely instead of unboxing it to a char.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    public Propertymas() {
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

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRefPropertyId() {
        return refPropertyId;
    }

    public void setRefPropertyId(String refPropertyId) {
        this.refPropertyId = refPropertyId;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }
}
