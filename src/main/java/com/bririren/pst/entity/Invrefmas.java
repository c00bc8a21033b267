/*
 * Holds one row of the INVREFMAS table: each field is mapped by a javax.persistence @Column and
 * passed through a getter and setter unchanged, with no range or format check on any of them.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A reference code of stock reference number REF_NO (1 to 32) of an organisation (table INVREFMAS).
 */
public class Invrefmas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * Boxed Integer stored as given, null included; the setter applies no range, so any limit on
     * REF_NO must be kept by the caller, and unboxing a null value throws NullPointerException.
     */
    @Column(name = "REF_NO")
    private Integer refNo;

    @Column(name = "REF_ID")
    private String refId;

    @Column(name = "NAME")
    private String name;

    public Invrefmas() {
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

    public Integer getRefNo() {
        return refNo;
    }

    public void setRefNo(Integer refNo) {
        this.refNo = refNo;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
