/*
 * Holds one row in private fields behind plain getters and setters that store and return values
 * unchanged; every field can be null and none is derived from another.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A supplier of the materials of a garment material plan with the purchase order raised for them (view GMATPLAN_SUPP).
 */
public class GmatplanSupp implements Serializable {

    /**
     * mainRecKey and poRecKey are BigDecimal, where equals also compares scale; compare keys with
     * compareTo, so that 12 and 12.0 match.
     */
    private BigDecimal mainRecKey;
    private String orgId;
    private String locId;
    private String purAccId;
    private String purAccName;
    /**
     * poRecKey, poDocId, poLocId, poDocDate and poStatusFlg are set one by one; nothing here keeps
     * them consistent, so setting poDocId does not fill poRecKey.
     */
    private BigDecimal poRecKey;
    private String poDocId;
    private String poLocId;
    private Date poDocDate;
    /**
     * Boxed Character; unboxing a null poStatusFlg into a char throws NullPointerException.
     */
    private Character poStatusFlg;

    public GmatplanSupp() {
    }

    public BigDecimal getMainRecKey() {
        return mainRecKey;
    }

    public void setMainRecKey(BigDecimal mainRecKey) {
        this.mainRecKey = mainRecKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getPurAccId() {
        return purAccId;
    }

    public void setPurAccId(String purAccId) {
        this.purAccId = purAccId;
    }

    public String getPurAccName() {
        return purAccName;
    }

    public void setPurAccName(String purAccName) {
        this.purAccName = purAccName;
    }

    public BigDecimal getPoRecKey() {
        return poRecKey;
    }

    public void setPoRecKey(BigDecimal poRecKey) {
        this.poRecKey = poRecKey;
    }

    public String getPoDocId() {
        return poDocId;
    }

    public void setPoDocId(String poDocId) {
        this.poDocId = poDocId;
    }

    public String getPoLocId() {
        return poLocId;
    }

    public void setPoLocId(String poLocId) {
        this.poLocId = poLocId;
    }

    public Date getPoDocDate() {
        return poDocDate;
    }

    public void setPoDocDate(Date poDocDate) {
        this.poDocDate = poDocDate;
    }

    public Character getPoStatusFlg() {
        return poStatusFlg;
    }

    public void setPoStatusFlg(Character poStatusFlg) {
        this.poStatusFlg = poStatusFlg;
    }
}
