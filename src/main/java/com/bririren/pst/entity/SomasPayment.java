/*
 * Holds one payment row as @Column-mapped fields with getter and setter pairs, storing amounts as
 * given without deriving one from another.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A payment term line of a sales order (table SOMAS_PAYMENT).
 */
public class SomasPayment implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * mainRecKey and masRecKey are bare BigDecimal keys; no object reference or existence check is
     * kept here.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * custId and name are stored separately here, with no lookup linking the two.
     */
    @Column(name = "CUST_ID")
    private String custId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "CURR_ID")
    private String currId;

    /**
     * Each amount field is independent: setting currAmt or currRate leaves homeAmt unchanged, so
     * callers that want them consistent must set each one.
     */
    @Column(name = "CURR_RATE")
    private BigDecimal currRate;

    @Column(name = "CURR_AMT")
    private BigDecimal currAmt;

    @Column(name = "HOME_AMT")
    private BigDecimal homeAmt;

    /**
     * recCurrAmt and recHomeAmt are likewise plain values; no check relates them to currAmt or
     * homeAmt.
     */
    @Column(name = "REC_CURR_AMT")
    private BigDecimal recCurrAmt;

    @Column(name = "REC_HOME_AMT")
    private BigDecimal recHomeAmt;

    /**
     * statusFlg is a boxed Character and may be null, so unboxing it without a check throws
     * NullPointerException.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    /**
     * All fields start null until set.
     */
    public SomasPayment() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getMainRecKey() {
        return mainRecKey;
    }

    public void setMainRecKey(BigDecimal mainRecKey) {
        this.mainRecKey = mainRecKey;
    }

    public BigDecimal getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigDecimal masRecKey) {
        this.masRecKey = masRecKey;
    }

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public BigDecimal getCurrRate() {
        return currRate;
    }

    public void setCurrRate(BigDecimal currRate) {
        this.currRate = currRate;
    }

    /**
     * BigDecimal is immutable, so handing out the stored currAmt reference does not let callers
     * change it; only setCurrAmt does.
     */
    public BigDecimal getCurrAmt() {
        return currAmt;
    }

    public void setCurrAmt(BigDecimal currAmt) {
        this.currAmt = currAmt;
    }

    public BigDecimal getHomeAmt() {
        return homeAmt;
    }

    public void setHomeAmt(BigDecimal homeAmt) {
        this.homeAmt = homeAmt;
    }

    public BigDecimal getRecCurrAmt() {
        return recCurrAmt;
    }

    public void setRecCurrAmt(BigDecimal recCurrAmt) {
        this.recCurrAmt = recCurrAmt;
    }

    public BigDecimal getRecHomeAmt() {
        return recHomeAmt;
    }

    public void setRecHomeAmt(BigDecimal recHomeAmt) {
        this.recHomeAmt = recHomeAmt;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }
}
