/*
 * Holds one category 1 row, a key, id, name and org, in a mutable bean mapped by @Column.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * Customer category 1 of an organisation.
 */
public class Customercat1 implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * CAT1_ID and ORG_ID are declared 32 long here, while Customercat and Customergroup declare
     * their ORG_ID 64 long; the setters check neither.
     */
    @Column(name = "CAT1_ID", length = 32)
    private String cat1Id;

    /**
     * NAME is declared 256 long, compared with 64 in Customercat.
     */
    @Column(name = "NAME", length = 256)
    private String name;

    @Column(name = "ORG_ID", length = 32)
    private String orgId;

    public Customercat1() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getCat1Id() {
        return cat1Id;
    }

    public void setCat1Id(String cat1Id) {
        this.cat1Id = cat1Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgId() {
        return orgId;
    }

    /**
     * Stores the org id as given.
     */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
