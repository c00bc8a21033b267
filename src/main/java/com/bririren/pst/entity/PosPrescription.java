/*
 * Holds one prescription row as a mutable bean: a VIP_ID value with a PRES_DATE and a free-text
 * REMARK, under a record key and ORG_ID, all null until their setters run.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A prescription a member brought on a day (table POS_PRESCRIPTION); the register asks for one
 * before a member's sale when APP_SETTING ASKPRES is "Y".
 */
public class PosPrescription implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "VIP_ID")
    private String vipId;

    /**
     * PRES_DATE is a java.util.Date, which holds an instant down to the millisecond, so finding
     * the prescriptions of one day means comparing only the date part.
     */
    @Column(name = "PRES_DATE")
    private Date presDate;

    @Column(name = "REMARK")
    private String remark;

    public PosPrescription() {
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

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public Date getPresDate() {
        return presDate;
    }

    /**
     * This setter keeps the caller's Date instance itself, so a later change to that Date changes
     * this record.
     */
    public void setPresDate(Date presDate) {
        this.presDate = presDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
