/*
 * Holds one BOMMAS row as a plain bean: each private field is tied to a column by its @Column
 * name, and the no-argument constructor with the getter and setter pairs lets a mapper create an
 * instance and fill it. Every field type here is Serializable, so a whole instance serializes as
 * it is.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A bill of materials of a stock item (table BOMMAS).
 */
public class Bommas implements Serializable {

    /**
     * Kept as BigDecimal so the numeric key keeps every digit, with no floating-point rounding.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "STK_ID")
    private String stkId;

    @Column(name = "NAME")
    private String name;

    /**
     * Boxed Character rather than char, so an unset or NULL column reads as null instead of a
     * default character.
     */
    @Column(name = "BOM_TYPE")
    private Character bomType;

    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    public Bommas() {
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

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Character getBomType() {
        return bomType;
    }

    public void setBomType(Character bomType) {
        this.bomType = bomType;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }
}
