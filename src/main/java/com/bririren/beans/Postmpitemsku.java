/*
 * Maps one item row that POS item templates may use onto fields through JPA @Column annotations,
 * each field taking the column named in its annotation.
 */
package com.bririren.beans;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * An item that POS item templates can hold (view POSTMPITEMSKU over STKMAS): its line type, name and unit.
 */
public class Postmpitemsku implements Serializable {

    /**
     * Each field's column comes from its annotation's name attribute, not from the field name.
     * Renaming a field keeps its column, while editing the name attribute changes it.
     */
    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "STK_ID")
    private String stkId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "MODEL")
    private String model;

    @Column(name = "UOM_ID")
    private String uomId;

    @Column(name = "LINE_TYPE")
    private String lineType;

    /**
     * A public no-argument constructor that leaves all six fields null, the form JPA-style mapping
     * uses to create an instance before filling it.
     */
    public Postmpitemsku() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }
}
