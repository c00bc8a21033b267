/*
 * Plain bean for one truck row, with three fields mapped to columns by @Column. The setters store
 * values as given and the getters return them unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A truck (table TRUCKMAS).
 */
public class Truckmas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * length = 64 describes the column width only; setTruckId takes a longer string without
     * complaint.
     */
    @Column(name = "TRUCK_ID", length = 64)
    private String truckId;

    @Column(name = "NAME", length = 512)
    private String name;

    public Truckmas() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
