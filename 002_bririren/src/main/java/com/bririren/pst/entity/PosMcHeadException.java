package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * An item that a head-discount campaign leaves out (table POS_MC_HEAD_EXCEPTION).
 */
public class PosMcHeadException implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public PosMcHeadException() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

}
