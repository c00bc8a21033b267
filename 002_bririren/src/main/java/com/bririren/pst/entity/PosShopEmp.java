package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * An employee of a shop (table POS_SHOP_EMP).
 */
public class PosShopEmp implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public PosShopEmp() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

}
