/*
 * Maps a row that ties a locId string to a line identified by mainRecKey, masRecKey, recKey and
 * lineNo, with an optional remark of up to 2000 characters. Fields start null and pass through
 * plain accessors with no checks. The parent keys are BigInteger while recKey and lineNo are
 * BigDecimal.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.persistence.Column;

public class RebaterLocid implements Serializable {

    @Column(name = "MAIN_REC_KEY")
    private BigInteger mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigInteger masRecKey;

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * locId is declared with length 16 here; like the other string lengths, this is annotation
     * metadata and setLocId does not enforce it.
     */
    @Column(name = "LOC_ID", length = 16)
    private String locId;

    @Column(name = "REMARK", length = 2000)        
    private String remark;
    
    
    public RebaterLocid() { super();}
        
    /**
     * Sets only recKey; locId, lineNo and both parent keys stay null until their setters run.
     */
    public RebaterLocid(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigInteger getMainRecKey(){
        return this.mainRecKey;
    }

    public void setMainRecKey(BigInteger mainRecKey){
        this.mainRecKey = mainRecKey;
    }

    public BigInteger getMasRecKey(){
        return this.masRecKey;
    }

    public void setMasRecKey(BigInteger masRecKey){
        this.masRecKey = masRecKey;
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    
}
