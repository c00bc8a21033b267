/*
 * Holds one bank row as a serializable bean, each field bound to its column by @Column and read
 * and written only through plain accessors with no checks.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A bank (table BANKMAS).
 */
public class Bankmas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * Plain value; this class does not enforce that the bank identifier is unique within an
     * organisation.
     */
    @Column(name = "BANK_ID")
    private String bankId;

    @Column(name = "NAME")
    private String name;

    /**
     * Character, not char, so an absent status reads as null.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    public Bankmas() {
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

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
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
