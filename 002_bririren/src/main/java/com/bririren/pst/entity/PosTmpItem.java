package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * An item of a quick-pick menu of the register (table POS_TMP_ITEM).
 */
public class PosTmpItem implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public PosTmpItem() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

}
