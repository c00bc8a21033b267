/*
 * Holds a customer's code for a stock item as a plain bean of four String columns that all start
 * null. Unlike the sibling beans it has no REC_KEY field, so the three id columns are the only
 * identifying values it holds.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A customer's own stock code for a stock item.
 */
public class StkmasCust implements Serializable {

    /**
     * length = 64 only describes the column to tools that read the annotation; the setters accept
     * strings of any length.
     */
    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "CUST_ID", length = 64)
    private String custId;

    @Column(name = "STK_ID", length = 64)
    private String stkId;

    @Column(name = "STK_ID_CUST", length = 64)
    private String stkIdCust;

    public StkmasCust() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getStkIdCust() {
        return stkIdCust;
    }

    public void setStkIdCust(String stkIdCust) {
        this.stkIdCust = stkIdCust;
    }
}
