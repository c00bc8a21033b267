package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * An item of a campaign group (table POS_MC_GRP_ITEM).
 */
public class PosMcGrpItem implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public PosMcGrpItem() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

}
