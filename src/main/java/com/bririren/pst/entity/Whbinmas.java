/*
 * Holds one bin as a mutable object with a BigDecimal key, a bin id and a name, each mapped to a
 * named column.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A warehouse bin (table WHBINMAS).
 */
public class Whbinmas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * The declared lengths (64 for binId, 512 for name) describe the columns only; the setters
     * store longer strings without truncating them.
     */
    @Column(name = "BIN_ID", length = 64)
    private String binId;

    @Column(name = "NAME", length = 512)
    private String name;

    public Whbinmas() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getBinId() {
        return binId;
    }

    public void setBinId(String binId) {
        this.binId = binId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
