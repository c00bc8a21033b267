/*
 * Has the same shape as the attribute-1 bean except for the STKATTR2 column, and neither class
 * extends the other, so a field added to one does not appear in the other.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A value of attribute 2 allowed for a stock item (table STKMAS_ATTR2).
 */
public class StkmasAttr2 implements Serializable {

    /**
     * REC_KEY is a BigDecimal, and equals also compares scale: keys 7 and 7.0 are unequal under
     * equals, yet compareTo returns 0, so compare keys with compareTo.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "STK_ID")
    private String stkId;

    @Column(name = "STKATTR2")
    private String stkattr2;

    @Column(name = "NAME")
    private String name;

    public StkmasAttr2() {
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

    public String getStkattr2() {
        return stkattr2;
    }

    public void setStkattr2(String stkattr2) {
        this.stkattr2 = stkattr2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
