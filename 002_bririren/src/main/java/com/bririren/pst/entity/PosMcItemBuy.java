package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * An item to buy in a campaign (table POS_MC_ITEM_BUY).
 */
public class PosMcItemBuy implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public PosMcItemBuy() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

}
