package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * An item of a promotion (POS_MC_MAS row MAS_REC_KEY).
 */
public class PosMcItem implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    @Column(name = "STK_ID", length = 32)
    private String stkId;

    @Column(name = "SUB_TYPE")
    private Character subType;

    @Column(name = "SUB_TYPE1")
    private Character subType1;

    @Column(name = "NET_PRICE")
    private BigDecimal netPrice;

    public PosMcItem() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigDecimal masRecKey) {
        this.masRecKey = masRecKey;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public Character getSubType() {
        return subType;
    }

    public void setSubType(Character subType) {
        this.subType = subType;
    }

    public Character getSubType1() {
        return subType1;
    }

    public void setSubType1(Character subType1) {
        this.subType1 = subType1;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }
}
