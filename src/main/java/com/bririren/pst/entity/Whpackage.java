/*
 * Holds one package definition as a mutable object: key, organisation, package id, name, length,
 * width, height, volume and a default flag, each mapped to a named column. All values are stored
 * as given, and no method computes or checks any of them.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A warehouse package (carton) with its measures (table WHPACKAGE); DEF_FLG Y marks the default one.
 */
public class Whpackage implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "WHPACKAGE_ID")
    private String whpackageId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "PACK_L")
    private BigDecimal packL;

    @Column(name = "PACK_W")
    private BigDecimal packW;

    @Column(name = "PACK_H")
    private BigDecimal packH;

    /**
     * volumn is not derived from packL, packW and packH. Setting them to 2, 3 and 4 leaves volumn
     * at whatever was last set, so a caller that wants 24 must set it explicitly.
     */
    @Column(name = "VOLUMN")
    private BigDecimal volumn;

    /**
     * defFlg is a boxed Character and may be null. Nothing in this class limits an organisation to
     * one flagged package, so callers must keep that rule.
     */
    @Column(name = "DEF_FLG")
    private Character defFlg;

    public Whpackage() {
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

    public String getWhpackageId() {
        return whpackageId;
    }

    public void setWhpackageId(String whpackageId) {
        this.whpackageId = whpackageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPackL() {
        return packL;
    }

    public void setPackL(BigDecimal packL) {
        this.packL = packL;
    }

    public BigDecimal getPackW() {
        return packW;
    }

    public void setPackW(BigDecimal packW) {
        this.packW = packW;
    }

    public BigDecimal getPackH() {
        return packH;
    }

    public void setPackH(BigDecimal packH) {
        this.packH = packH;
    }

    public BigDecimal getVolumn() {
        return volumn;
    }

    public void setVolumn(BigDecimal volumn) {
        this.volumn = volumn;
    }

    public Character getDefFlg() {
        return defFlg;
    }

    public void setDefFlg(Character defFlg) {
        this.defFlg = defFlg;
    }
}
