package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * The settings of a stock item in a location (table STKMAS_LOC).
 */
public class StkmasLoc implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public StkmasLoc() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

}
