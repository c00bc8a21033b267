/*
 * Maps a row that ties an invmoveId string of up to 16 characters to a line identified by
 * mainRecKey, masRecKey, recKey and lineNo, with an optional remark of up to 2000 characters.
 * Fields start null and pass through plain accessors with no checks. The two parent keys are
 * BigInteger while recKey and lineNo are BigDecimal.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.persistence.Column;

public class RebaterInvmoveid implements Serializable {

    @Column(name = "MAIN_REC_KEY")
    private BigInteger mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigInteger masRecKey;

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * The 16-character length is annotation metadata only; setInvmoveId accepts any string,
     * including null.
     */
    @Column(name = "INVMOVE_ID", length = 16)
    private String invmoveId;

    @Column(name = "REMARK", length = 2000)
    private String remark;
            
    public RebaterInvmoveid() { super();}
        
    /**
     * Sets only recKey; the parent keys, lineNo and invmoveId remain null, so a row made this way
     * carries no link or id until those setters run.
     */
    public RebaterInvmoveid(BigDecimal recKey) {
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

    public String getInvmoveId() {
        return invmoveId;
    }

    public void setInvmoveId(String invmoveId) {
        this.invmoveId = invmoveId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    
}
