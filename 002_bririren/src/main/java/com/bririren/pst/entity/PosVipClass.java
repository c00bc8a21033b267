package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A class of members with its discount and point rules (table POS_VIP_CLASS).
 */
public class PosVipClass implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public PosVipClass() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

}
