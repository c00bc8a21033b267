/*
 * Carries a unit-of-measure code and name as a plain bean with JPA column metadata.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

public class Stkuom implements Serializable {

    /**
     * The length of 16 is column metadata only; setUomId stores a longer string unchanged.
     */
    @Column(name = "UOM_ID", length = 16)
    private String uomId;

    @Column(name = "NAME", length = 256)
    private String name;

    public Stkuom() {
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
