/*
 * Pairs a user ID with a location ID, plus a record key, in a serializable bean whose fields map
 * to named columns. The accessors do no checks, so duplicate or dangling IDs pass through
 * unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A location a user may log in to.
 */
public class EpUserLoc implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "USER_ID", length = 32)
    private String userId;

    @Column(name = "LOC_ID", length = 32)
    private String locId;

    public EpUserLoc() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }
}
