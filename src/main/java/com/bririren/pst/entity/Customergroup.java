/*
 * Holds one customer group row, a key, org, id and name, in a mutable bean mapped by @Column.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A customer group of an organisation.
 */
public class Customergroup implements Serializable {

    /**
     * Compare keys with compareTo, since BigDecimal.equals also compares scale.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    /**
     * The group id is matched by value, for example against CustStatementSum.customergroupId; both
     * fields are declared 64 long.
     */
    @Column(name = "CUSTOMERGROUP_ID", length = 64)
    private String customergroupId;

    @Column(name = "NAME", length = 64)
    private String name;

    public Customergroup() {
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

    public String getCustomergroupId() {
        return customergroupId;
    }

    public void setCustomergroupId(String customergroupId) {
        this.customergroupId = customergroupId;
    }

    public String getName() {
        return name;
    }

    /**
     * Stores the name unchanged; length is not checked.
     */
    public void setName(String name) {
        this.name = name;
    }
}
