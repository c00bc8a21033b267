package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A member (VIP) of the POS (table POS_VIP_MAS).
 */
public class PosVipMas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public PosVipMas() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

}
