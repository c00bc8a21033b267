/*
 * Links a user ID to a category ID in a serializable bean with a record key. Fields map to named
 * columns, and the accessors pass values through unchanged, so nothing here stops a user from
 * having the same category twice.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A customer category 1 a user may access; a user with no rows may access all.
 */
public class EpUserCustcat implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "USER_ID", length = 32)
    private String userId;

    @Column(name = "CAT1_ID", length = 32)
    private String cat1Id;

    public EpUserCustcat() {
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

    public String getCat1Id() {
        return cat1Id;
    }

    public void setCat1Id(String cat1Id) {
        this.cat1Id = cat1Id;
    }
}
