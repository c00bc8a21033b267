/*
 * Holds one Salescat1 row as a mutable bean of five columns. Setters store values unchecked,
 * getters return them, and every field is null until set. It matches Salescat2 and Salescat3 field
 * for field except for the id, but it shares no supertype with them, so code handling all three
 * must treat each class separately.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A first-level sales category (table SALESCAT1): code and name.
 */
public class Salescat1 implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * The column is named SALESCAT_1ID while the field is salescat1Id; the annotation ties them,
     * so renaming the field leaves the column unchanged.
     */
    @Column(name = "SALESCAT_1ID")
    private String salescat1Id;

    @Column(name = "NAME")
    private String name;

    /**
     * Null until set; compare it without unboxing, or a char test throws NullPointerException.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    public Salescat1() {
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

    public String getSalescat1Id() {
        return salescat1Id;
    }

    public void setSalescat1Id(String salescat1Id) {
        this.salescat1Id = salescat1Id;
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
