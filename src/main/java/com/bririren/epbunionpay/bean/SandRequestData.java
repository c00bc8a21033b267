/*
 * Carries the values of one Sand pay request in a mutable bean. Nothing here pads, cuts or joins
 * the fields into the 90 characters, so the values hold exactly what the setters stored and the
 * text fields read "" until set.
 */
package com.bririren.epbunionpay.bean;

import java.io.Serializable;

/**
 * Fields of the 90-character Sand pay request; text fields start as "" and the amount is in fen.
 */
public class SandRequestData implements Serializable {

    private static final String EMPTY = "";

    private String operateType = EMPTY;
    private String transType = EMPTY;
    private String cardType = EMPTY;
    private String posId = EMPTY;
    private String operid = EMPTY;
    /**
     * Fen in a long, so 12.34 yuan is held as 1234. The setter accepts zero or negative values
     * without a check.
     */
    private long transAmount = 0L;
    /**
     * cashTraceNo and originTrace are separate fields; setting one does not fill the other.
     */
    private String cashTraceNo = EMPTY;
    private String originTrace = EMPTY;
    /**
     * Starts as "" like the other text fields and is stored and returned unchanged.
     */
    private String reserved = EMPTY;

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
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

    public long getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(long transAmount) {
        this.transAmount = transAmount;
    }

    public String getCashTraceNo() {
        return cashTraceNo;
    }

    public void setCashTraceNo(String cashTraceNo) {
        this.cashTraceNo = cashTraceNo;
    }

    public String getOriginTrace() {
        return originTrace;
    }

    public void setOriginTrace(String originTrace) {
        this.originTrace = originTrace;
    }

    public String getReserved() {
        return reserved;
    }

    /**
     * As with every setter here, null replaces the "" start and is returned as null.
     */
    public void setReserved(String reserved) {
        this.reserved = reserved;
    }
}
