/*
 * Holds a supplier row as a bean: ids, name, currency and tax settings, plus two one-character
 * flags, each mapped by @Column with a declared length.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A supplier of an organisation; STATUS_FLG A is active.
 */
public class Supplier implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * A length of 64 here and on the other string columns only describes the column; the setters
     * enforce no length, so an over-long value is kept on the object as is.
     */
    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "SUPP_ID", length = 64)
    private String suppId;

    @Column(name = "NAME", length = 64)
    private String name;

    /**
     * length = 1 on a Character field is schema metadata; the boxed type allows null, which a
     * caller unboxing to char would hit as a NullPointerException.
     */
    @Column(name = "STATUS_FLG", length = 1)
    private Character statusFlg;

    @Column(name = "CURR_ID", length = 64)
    private String currId;

    @Column(name = "TAX_ID", length = 64)
    private String taxId;

    /**
     * The tax flag is stored independently of taxId; setting one doesn't touch the other.
     */
    @Column(name = "TAX_FLG", length = 1)
    private Character taxFlg;

    public Supplier() {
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

    public String getSuppId() {
        return suppId;
    }

    public void setSuppId(String suppId) {
        this.suppId = suppId;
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

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public Character getTaxFlg() {
        return taxFlg;
    }

    public void setTaxFlg(Character taxFlg) {
        this.taxFlg = taxFlg;
    }
}
