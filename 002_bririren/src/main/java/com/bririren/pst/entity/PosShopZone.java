package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A zone (restaurant area) of a shop with its tables (table POS_SHOP_ZONE).
 */
public class PosShopZone implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public PosShopZone() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

}
