/*
 * Holds one STKMASPUR row as a mutable bean. Each private field carries a JPA @Column naming its
 * column, and the getters and setters copy values in and out with no checks and no derived state.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A purchase group of stock items (table STKMASPUR).
 */
public class Stkmaspur implements Serializable {

    /**
     * The record key is a BigDecimal, so compare two keys with compareTo: equals also weighs scale
     * and treats 5 and 5.0 as different.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "STKMASPUR_ID")
    private String stkmaspurId;

    @Column(name = "NAME")
    private String name;

    public Stkmaspur() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    /**
     * Stores the reference as given, null included.
     */
    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getStkmaspurId() {
        return stkmaspurId;
    }

    public void setStkmaspurId(String stkmaspurId) {
        this.stkmaspurId = stkmaspurId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
