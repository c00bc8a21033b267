/*
 * Plain bean for one value of self-defined attribute 4: key, code and name tied to columns by
 * @Column. Its accessors store and return values unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A value of the VIPs' self-defined attribute 4 (table VIP_SELFMAS4).
 */
public class VipSelfmas4 implements Serializable {

    /**
     * Decimal key; use compareTo to match keys, as equals separates 4 from 4.0 by scale.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "SELF4_ID")
    private String self4Id;

    @Column(name = "NAME")
    private String name;

    public VipSelfmas4() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getSelf4Id() {
        return self4Id;
    }

    public void setSelf4Id(String self4Id) {
        this.self4Id = self4Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
