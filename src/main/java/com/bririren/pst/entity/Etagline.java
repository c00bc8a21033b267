/*
 * Holds one shelf-label item line as a plain bean of ten fields, with no record key among them.
 * Getters return stored values and setters overwrite them unchecked. The @Column lengths describe
 * the table columns but are not enforced by these setters.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * One item line pushed to the electronic shelf labels; etagFlg 'B' marks a promotion line.
 */
public class Etagline implements Serializable {

    /**
     * length = 32 is column metadata for schema tools only. The setter stores a string of any
     * length, so a 40-character id is kept whole here.
     */
    @Column(name = "STK_ID", length = 32)
    private String stkId;

    @Column(name = "PLU_ID", length = 128)
    private String pluId;

    @Column(name = "NAME", length = 256)
    private String name;

    @Column(name = "MODEL", length = 256)
    private String model;

    @Column(name = "UOM_ID", length = 16)
    private String uomId;

    @Column(name = "ETAG_FLG")
    private Character etagFlg;

    /**
     * oriPrice and netPrice are stored as given with no scale fixed, so 9.9 and 9.90 can both
     * occur; they are equal only under compareTo.
     */
    @Column(name = "ORI_PRICE")
    private BigDecimal oriPrice;

    @Column(name = "NET_PRICE")
    private BigDecimal netPrice;

    /**
     * Each promotion date is the caller's own mutable Date object, not a copy, and the two dates
     * are set independently of each other.
     */
    @Column(name = "PROMO_START_DATE")
    private Date promoStartDate;

    @Column(name = "PROMO_END_DATE")
    private Date promoEndDate;

    public Etagline() {
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getPluId() {
        return pluId;
    }

    public void setPluId(String pluId) {
        this.pluId = pluId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public Character getEtagFlg() {
        return etagFlg;
    }

    /**
     * Accepts any Character, including null. The class comment gives a meaning only to 'B', and
     * the match is case-sensitive.
     */
    public void setEtagFlg(Character etagFlg) {
        this.etagFlg = etagFlg;
    }

    public BigDecimal getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(BigDecimal oriPrice) {
        this.oriPrice = oriPrice;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }

    public Date getPromoStartDate() {
        return promoStartDate;
    }

    public void setPromoStartDate(Date promoStartDate) {
        this.promoStartDate = promoStartDate;
    }

    public Date getPromoEndDate() {
        return promoEndDate;
    }

    public void setPromoEndDate(Date promoEndDate) {
        this.promoEndDate = promoEndDate;
    }
}
