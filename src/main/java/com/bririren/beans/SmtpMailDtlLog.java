/*
 * Holds one serializable record: a recKey, a masRecKey and a varId/varContent string pair. All
 * values go through plain accessors and start null.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigInteger;

public class SmtpMailDtlLog implements Serializable {
    
    private BigInteger recKey;
    private BigInteger masRecKey;
    /**
     * varId and varContent are set separately; nothing here ties them together or rejects a null
     * or empty value in either.
     */
    private String varId;
    private String varContent;
    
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

    public String getVarId() {
        return varId;
    }

    public void setVarId(String varId) {
        this.varId = varId;
    }

    public String getVarContent() {
        return varContent;
    }

    public void setVarContent(String varContent) {
        this.varContent = varContent;
    }
    
}
