/*
 * Carries one VIP card row as a mutable object with five fields mapped to named columns. The
 * getters return the stored values and the setters replace them without validation, so nothing
 * here links cardNo to vipId or checks statusFlg.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A VIP card (table VIPCARD): the card number and the VIP holding it.
 */
public class Vipcard implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "CARD_NO")
    private String cardNo;

    @Column(name = "VIP_ID")
    private String vipId;

    /**
     * This is a boxed Character, so an unset status reads as null. Comparing it with == against a
     * char literal unboxes it and throws NullPointerException on null.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    /**
     * The no-argument constructor leaves every field null.
     */
    public Vipcard() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }
}
