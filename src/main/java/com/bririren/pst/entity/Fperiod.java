/*
 * Maps one row of a period table onto a mutable bean with ORG_ID, FYEAR, FPERIOD, a START_DATE and
 * END_DATE pair, and an INVENTORY_STATUS character. The setters accept any pair of dates,
 * including an END_DATE earlier than START_DATE, and any status value, because no accessor checks
 * or derives anything.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A financial period of an organisation from START_DATE to END_DATE; INVENTORY_STATUS 'A' is open.
 */
public class Fperiod implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * The length values on ORG_ID, FYEAR and FPERIOD describe the column size for JPA schema
     * generation. Strings set here are not cut down or checked against those lengths.
     */
    @Column(name = "ORG_ID", length = 32)
    private String orgId;

    @Column(name = "FYEAR", length = 8)
    private String fyear;

    @Column(name = "FPERIOD", length = 8)
    private String fperiod;

    @Column(name = "START_DATE")
    private Date startDate;

    @Column(name = "END_DATE")
    private Date endDate;

    /**
     * A Character wrapper, so a row with no status reads back as null. Comparing it to a char
     * literal by unboxing then throws NullPointerException.
     */
    @Column(name = "INVENTORY_STATUS")
    private Character inventoryStatus;

    public Fperiod() {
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

    public String getFyear() {
        return fyear;
    }

    public void setFyear(String fyear) {
        this.fyear = fyear;
    }

    public String getFperiod() {
        return fperiod;
    }

    public void setFperiod(String fperiod) {
        this.fperiod = fperiod;
    }

    /**
     * Returns the Date object itself, so changes made to it also change this bean's period bounds.
     */
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Character getInventoryStatus() {
        return inventoryStatus;
    }

    public void setInventoryStatus(Character inventoryStatus) {
        this.inventoryStatus = inventoryStatus;
    }
}
