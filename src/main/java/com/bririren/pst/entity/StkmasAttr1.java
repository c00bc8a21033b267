/*
 * Carries one attribute-1 row for a stock item as a mutable bean: the no-arg constructor leaves
 * every field null and each setter stores its argument unchecked. Column names come from the
 * @Column annotations alone. The class has no @Entity or @Id, so how rows are loaded and keyed is
 * left to whatever reads those annotations.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A value of attribute 1 allowed for a stock item (table STKMAS_ATTR1).
 */
public class StkmasAttr1 implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "STK_ID")
    private String stkId;

    @Column(name = "STKATTR1")
    private String stkattr1;

    @Column(name = "NAME")
    private String name;

    public StkmasAttr1() {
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

    public String getStkattr1() {
        return stkattr1;
    }

    public void setStkattr1(String stkattr1) {
        this.stkattr1 = stkattr1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
