/*
 * Holds a brand id, an org id and a name as plain strings with unchecked accessors. Unlike the
 * attribute and category beans, brandId comes first and the declared lengths are 32, 32 and 256.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

public class Stkbrand implements Serializable {

    @Column(name = "BRAND_ID", length = 32)
    private String brandId;

    @Column(name = "ORG_ID", length = 32)
    private String orgId;

    @Column(name = "NAME", length = 256)
    private String name;

    /**
     * All three fields are null until their setters run. Nothing enforces the declared lengths.
     */
    public Stkbrand() {
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
