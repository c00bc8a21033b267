package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A discount reason of the POS (table POS_DISC_MAS).
 */
public class PosDiscMas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public PosDiscMas() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

}
