package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A print layout of the registers (table POS_PRINT_MODEL).
 */
public class PosPrintModel implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public PosPrintModel() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

}
