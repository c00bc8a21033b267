/*
 * Holds one serializable record of four values: its own recKey, a masRecKey, and a refTableName
 * string paired with a refRecKey. All fields start null and are read and written only through
 * plain getters and setters with no checks, so any key may stay null.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * All three keys are BigInteger, so comparisons between them use equals or compareTo rather than
 * ==.
 */
public class SmtpMailAttachLog implements Serializable {
    
    private BigInteger recKey;
    private BigInteger masRecKey;
    private String refTableName;
    private BigInteger refRecKey;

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

    public String getRefTableName() {
        return refTableName;
    }

    public void setRefTableName(String refTableName) {
        this.refTableName = refTableName;
    }

    public BigInteger getRefRecKey() {
        return refRecKey;
    }

    public void setRefRecKey(BigInteger refRecKey) {
        this.refRecKey = refRecKey;
    }
    
}
