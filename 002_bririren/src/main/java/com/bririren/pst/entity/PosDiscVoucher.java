package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A discount voucher (table POS_DISC_VOUCHER).
 */
public class PosDiscVoucher implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public PosDiscVoucher() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

}
