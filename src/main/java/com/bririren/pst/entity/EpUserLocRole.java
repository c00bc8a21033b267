/*
 * Ties a user ID, a location ID and a role ID together, plus a record key, in a serializable bean
 * whose fields map to named columns. The accessors pass values through unchanged. The bean checks
 * none of the three IDs, nor whether the same user and location pair also appears as an EpUserLoc
 * row.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A role a user holds at a location.
 */
public class EpUserLocRole implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "USER_ID", length = 32)
    private String userId;

    @Column(name = "LOC_ID", length = 32)
    private String locId;

    @Column(name = "ROLE_ID", length = 32)
    private String roleId;

    public EpUserLocRole() {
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

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
