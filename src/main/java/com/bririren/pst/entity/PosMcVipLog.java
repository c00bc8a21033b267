/*
 * Holds one row of three columns, each read and replaced through a getter and setter with no
 * checks: a BigDecimal key, a camRecKey of the same type as PosMcMas.recKey, and a VIP_ID String
 * declared with length 32.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A promotion (POS_MC_MAS row CAM_REC_KEY) that a VIP has enjoyed, counted against its MAX_PROMOTION.
 */
public class PosMcVipLog implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * Compare with PosMcMas.recKey using compareTo, since equals also weighs scale.
     */
    @Column(name = "CAM_REC_KEY")
    private BigDecimal camRecKey;

    @Column(name = "VIP_ID", length = 32)
    private String vipId;

    public PosMcVipLog() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getCamRecKey() {
        return camRecKey;
    }

    public void setCamRecKey(BigDecimal camRecKey) {
        this.camRecKey = camRecKey;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }
}
