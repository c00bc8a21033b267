/*
 * Plain bean for one value of self-defined attribute 3: key, code and name tied to columns by
 * @Column. Its accessors store and return values unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A value of the VIPs' self-defined attribute 3 (table VIP_SELFMAS3).
 */
public class VipSelfmas3 implements Serializable {

    /**
     * Decimal key; use compareTo to match keys, as equals separates 3 from 3.0 by scale.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "SELF3_ID")
    private String self3Id;

    @Column(name = "NAME")
    private String name;

    public VipSelfmas3() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getSelf3Id() {
        return self3Id;
    }

    public void setSelf3Id(String self3Id) {
        this.self3Id = self3Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
