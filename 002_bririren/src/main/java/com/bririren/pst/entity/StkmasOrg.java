package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * The settings of a stock item in an org (table STKMAS_ORG).
 */
public class StkmasOrg implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public StkmasOrg() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

}
