package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * The settings of a member class in an org (table POS_VIP_CLASS_ORG).
 */
public class PosVipClassOrg implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public PosVipClassOrg() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

}
