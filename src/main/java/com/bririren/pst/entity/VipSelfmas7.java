/*
 * Plain bean for one value of self-defined attribute 7: key, code and name tied to columns by
 * @Column. Its accessors store and return values unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A value of the VIPs' self-defined attribute 7 (table VIP_SELFMAS7).
 */
public class VipSelfmas7 implements Serializable {

    /**
     * Decimal key; use compareTo to match keys, as equals separates 7 from 7.0 by scale.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "SELF7_ID")
    private String self7Id;

    @Column(name = "NAME")
    private String name;

    public VipSelfmas7() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getSelf7Id() {
        return self7Id;
    }

    public void setSelf7Id(String self7Id) {
        this.self7Id = self7Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
