package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A quick-pick menu of the register (table POS_TMP_MAS).
 */
public class PosTmpMas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public PosTmpMas() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

}
