/*
 * Holds one exchange-rate row for a currency of an organisation, its rate type, effective date and
 * BigDecimal rate, moved unchanged through plain getters and setters.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * The rate of a currency in an organisation from EFF_DATE on; RATE_TYPE 'P' is the posting rate.
 */
public class EpCurrRate implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 32)
    private String orgId;

    @Column(name = "CURR_ID", length = 32)
    private String currId;

    @Column(name = "RATE_TYPE")
    private Character rateType;

    /**
     * The row has only a start date, so finding the rate in force on a given day means comparing
     * effDate across several rows.
     */
    @Column(name = "EFF_DATE")
    private Date effDate;

    /**
     * The rate keeps the exact BigDecimal given, and BigDecimal multiplication is exact, for
     * example 2.50 times 7.8125 gives 19.531250, so callers set scale and rounding on the result
     * themselves.
     */
    @Column(name = "RATE")
    private BigDecimal rate;

    public EpCurrRate() {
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

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public Character getRateType() {
        return rateType;
    }

    public void setRateType(Character rateType) {
        this.rateType = rateType;
    }

    public Date getEffDate() {
        return effDate;
    }

    public void setEffDate(Date effDate) {
        this.effDate = effDate;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }
}
