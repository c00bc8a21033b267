/*
 * Holds one trace row as a serializable bean: a public no-argument constructor and a plain
 * getter/setter pair per field, with no validation, defaults or derived values, so each field is
 * null until set.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A document of the same trace as a document (view DOCUMENT_TRACE over EP_TRACE): the source application, location and key to open it by, and its action and status.
 */
public class DocumentTrace implements Serializable {

    /**
     * All four keys here (recKey, masRecKey, oriRecKey, srcRecKey) are BigDecimal. Compare them
     * with compareTo, because equals also weighs scale, so 7 and 7.0 are unequal under equals.
     */
    private BigDecimal recKey;
    private BigDecimal masRecKey;
    private BigDecimal oriRecKey;
    private String srcAppCode;
    private String srcLocId;
    private BigDecimal srcRecKey;
    private String srcDocId;
    /**
     * The Date is kept by reference, so mutating it after setSrcDocDate changes this bean as well.
     */
    private Date srcDocDate;
    /**
     * actionType and statusFlg are Character objects, so either may be null, and unboxing a null
     * one to char throws NullPointerException.
     */
    private Character actionType;
    private Character statusFlg;
    private String userId;

    /**
     * Bean-style tools create instances here and then fill them through the setters.
     */
    public DocumentTrace() {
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

    public BigDecimal getOriRecKey() {
        return oriRecKey;
    }

    public void setOriRecKey(BigDecimal oriRecKey) {
        this.oriRecKey = oriRecKey;
    }

    public String getSrcAppCode() {
        return srcAppCode;
    }

    public void setSrcAppCode(String srcAppCode) {
        this.srcAppCode = srcAppCode;
    }

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }

    public BigDecimal getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigDecimal srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public String getSrcDocId() {
        return srcDocId;
    }

    public void setSrcDocId(String srcDocId) {
        this.srcDocId = srcDocId;
    }

    public Date getSrcDocDate() {
        return srcDocDate;
    }

    public void setSrcDocDate(Date srcDocDate) {
        this.srcDocDate = srcDocDate;
    }

    public Character getActionType() {
        return actionType;
    }

    public void setActionType(Character actionType) {
        this.actionType = actionType;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
