/*
 * Plain bean for one value of self-defined attribute 2: key, code and name tied to columns by
 * @Column. Its accessors store and return values unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A value of the VIPs' self-defined attribute 2 (table VIP_SELFMAS2).
 */
public class VipSelfmas2 implements Serializable {

    /**
     * Decimal key; use compareTo to match keys, as equals separates 1 from 1.0 by scale.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "SELF2_ID")
    private String self2Id;

    @Column(name = "NAME")
    private String name;

    public VipSelfmas2() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getSelf2Id() {
        return self2Id;
    }

    public void setSelf2Id(String self2Id) {
        this.self2Id = self2Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
