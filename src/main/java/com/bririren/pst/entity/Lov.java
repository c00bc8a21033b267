/*
 * Pairs a key and an identifier with a display name, each field tagged with @Column, and stores
 * whatever its setters receive without checks.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A list of values the forms can offer on a field (table LOV).
 */
public class Lov implements Serializable {

    /**
     * recKey and lovId are independent, and setting one never changes the other.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "LOV_ID")
    private String lovId;

    @Column(name = "NAME")
    private String name;

    public Lov() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getLovId() {
        return lovId;
    }

    public void setLovId(String lovId) {
        this.lovId = lovId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
