package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * An item given or priced by a campaign (table POS_MC_ITEM_CAM).
 */
public class PosMcItemCam implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    public PosMcItemCam() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

}
