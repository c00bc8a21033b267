/*
 * Carries the values of one no-UI UnionPay request in a mutable bean whose getters and setters
 * read and replace fields without checks. Nothing here pads, cuts or validates a value to the
 * fixed width; values stay exactly as stored.
 */
package com.bririren.epbunionpay.bean;

import java.io.Serializable;

/**
 * Fields of the fixed-width request of the no-UI UnionPay terminal; text fields start as "" and
 * the amount is in cents.
 */
public class NoUiRequestData implements Serializable {

    private static final String EMPTY = "";

    private String appType = EMPTY;
    private String posId = EMPTY;
    private String operid = EMPTY;
    private String transType = EMPTY;
    /**
     * Whole cents in a long, so 12.34 is held as 1234. The setter takes any long, zero or negative
     * included, without a check.
     */
    private long transAmount = 0L;
    private String oldDate = EMPTY;
    private String oldReference = EMPTY;
    private String oldTrace = EMPTY;
    /**
     * Stored as text like the other fields; nothing here computes or checks it.
     */
    private String lrc = EMPTY;
    private String info = EMPTY;
    private String merOrderNo = EMPTY;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getOperid() {
        return operid;
    }

    public void setOperid(String operid) {
        this.operid = operid;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public long getTransAmount() {
        return transAmount;
    }

    /**
     * Overwrites the amount outright. Calling it twice, with 500 and then 1234, leaves 1234 rather
     * than a sum.
     */
    public void setTransAmount(long transAmount) {
        this.transAmount = transAmount;
    }

    public String getOldDate() {
        return oldDate;
    }

    public void setOldDate(String oldDate) {
        this.oldDate = oldDate;
    }

    public String getOldReference() {
        return oldReference;
    }

    public void setOldReference(String oldReference) {
        this.oldReference = oldReference;
    }

    public String getOldTrace() {
        return oldTrace;
    }

    public void setOldTrace(String oldTrace) {
        this.oldTrace = oldTrace;
    }

    public String getLrc() {
        return lrc;
    }

    public void setLrc(String lrc) {
        this.lrc = lrc;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMerOrderNo() {
        return merOrderNo;
    }

    public void setMerOrderNo(String merOrderNo) {
        this.merOrderNo = merOrderNo;
    }
}
