/*
 * Plain bean for one value of self-defined attribute 1: key, code and name tied to columns by
 * @Column. Its accessors store and return values unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A value of the VIPs' self-defined attribute 1 (table VIP_SELFMAS1).
 */
public class VipSelfmas1 implements Serializable {

    /**
     * Decimal key; use compareTo to match keys, as equals separates 2 from 2.0 by scale.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "SELF1_ID")
    private String self1Id;

    @Column(name = "NAME")
    private String name;

    public VipSelfmas1() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getSelf1Id() {
        return self1Id;
    }

    public void setSelf1Id(String self1Id) {
        this.self1Id = self1Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
