package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * The money counted at day close of a POS (table POS_DAY_CLOSE_AMT).
 */
public class PosDayCloseAmt implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public PosDayCloseAmt() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

}
