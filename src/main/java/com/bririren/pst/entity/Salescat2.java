/*
 * Holds one Salescat2 row as a mutable bean of five columns, with values stored and returned
 * unchanged and every field null on a new instance. Its shape matches Salescat1 and Salescat3
 * apart from the id field, yet no common type joins them, so shared handling needs a separate path
 * for each class.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A second-level sales category (table SALESCAT2): code and name.
 */
public class Salescat2 implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * The field salescat2Id maps to column SALESCAT_2ID through the annotation, not through the
     * field name, so renaming the field does not rename the column.
     */
    @Column(name = "SALESCAT_2ID")
    private String salescat2Id;

    @Column(name = "NAME")
    private String name;

    /**
     * Boxed and null on a fresh bean; unboxing it in a char comparison throws
     * NullPointerException.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    public Salescat2() {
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

    public String getSalescat2Id() {
        return salescat2Id;
    }

    public void setSalescat2Id(String salescat2Id) {
        this.salescat2Id = salescat2Id;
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
