/*
 * Holds one VIP source row as a mutable object with three private fields, each tagged with the
 * column it maps to. Plain getters and setters read and write them with no checks, so any field
 * may be null.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A source class of VIPs (table VIP_SOURCE).
 */
public class VipSource implements Serializable {

    /**
     * The record key is a BigDecimal, which holds a numeric key of any size without overflow.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "SOURCE_ID")
    private String sourceId;

    @Column(name = "NAME")
    private String name;

    public VipSource() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
