/*
 * Holds a zone ID and its name, plus a record key, in a serializable bean whose fields map to
 * named columns without lengths. The JPA default of 255 therefore applies wherever annotations
 * size the columns. The accessors pass values through unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A zone of addresses (table EP_ZONE).
 */
public class EpZone implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ZONE_ID")
    private String zoneId;

    @Column(name = "NAME")
    private String name;

    public EpZone() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
