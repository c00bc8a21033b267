package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A note on a member (table POS_VIP_NOTE).
 */
public class PosVipNote implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public PosVipNote() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

}
