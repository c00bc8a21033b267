/*
 * Holds one remark text tied to an organisation ID, as a two-field serializable bean with no
 * record key. Its fields map to named columns, and the accessors pass values through unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A ready-made remark of an organisation, offered by the remark LOV.
 */
public class EpRemark implements Serializable {

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "REMARK", length = 512)
    private String remark;

    public EpRemark() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Accepts any string; the 512 limit is a column property, not a check.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
