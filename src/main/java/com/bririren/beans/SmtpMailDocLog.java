/*
 * Holds one serializable record: its own recKey, a masRecKey, a source key and document id pair,
 * and a creation date. Fields start null and pass through plain accessors with no validation.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

public class SmtpMailDocLog implements Serializable {
    
    private BigInteger recKey;
    private BigInteger masRecKey;
    private BigInteger srcRecKey;
    private String srcDocId;
    /**
     * createDate is stored and returned as the same mutable Date instance, so a caller that
     * changes the returned Date changes this record too.
     */
    private Date createDate;

    public BigInteger getRecKey() {
        return recKey;
    }

    public void setRecKey(BigInteger recKey) {
        this.recKey = recKey;
    }

    public BigInteger getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigInteger masRecKey) {
        this.masRecKey = masRecKey;
    }

    public BigInteger getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigInteger srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public String getSrcDocId() {
        return srcDocId;
    }

    public void setSrcDocId(String srcDocId) {
        this.srcDocId = srcDocId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
    
}
