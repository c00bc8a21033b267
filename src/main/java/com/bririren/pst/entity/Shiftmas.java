/*
 * Maps the REC_KEY, ORG_ID, SHIFT_ID and DESCRIPTION columns to four JavaBean properties. All four
 * start null and are only stored and returned.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A work shift of an organisation.
 */
public class Shiftmas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * Of the four fields, only orgId, shiftId and description state a length: 64, 64 and 512.
     * Schema generation reads length for String columns, where the default is 255. The setters do
     * not enforce it, so a 65-character shiftId is still accepted by this object.
     */
    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "SHIFT_ID", length = 64)
    private String shiftId;

    @Column(name = "DESCRIPTION", length = 512)
    private String description;

    public Shiftmas() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getShiftId() {
        return shiftId;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
