/*
 * Plain bean for one occupation-class row: key, code and name, each linked to a column by @Column.
 * Its accessors hand values through unchanged, null included.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * An occupation class of VIPs (table VIP_OCCUPATION).
 */
public class VipOccupation implements Serializable {

    /**
     * Decimal key held as BigDecimal; compareTo treats 6 and 6.0 as equal while equals does not.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "OCCUPATION_ID")
    private String occupationId;

    @Column(name = "NAME")
    private String name;

    public VipOccupation() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getOccupationId() {
        return occupationId;
    }

    public void setOccupationId(String occupationId) {
        this.occupationId = occupationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
