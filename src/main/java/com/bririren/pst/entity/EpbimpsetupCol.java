/*
 * Holds one layout column as a plain bean of six fields; each getter returns the stored value and
 * each setter overwrites it unchecked, so the status letter and sequence number can be anything,
 * including null.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A column of an import layout (table EPBIMPSETUP_COL); COL_STATUS_FLG A imports it, D drops it, any other reads past it.
 */
public class EpbimpsetupCol implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "IMP_ID")
    private String impId;

    /**
     * The sequence number is a BigDecimal, so order columns with compareTo: 2 and 2.0 compare as 0
     * but are not equal under equals, and sorting by toString would put 10 before 9.
     */
    @Column(name = "COL_SEQ_NO")
    private BigDecimal colSeqNo;

    @Column(name = "COL_NAME")
    private String colName;

    @Column(name = "COL_DESC")
    private String colDesc;

    /**
     * Boxed and possibly null. Character.valueOf('A').equals(flag) returns false rather than
     * failing when flag is null, and matching is case-sensitive, so 'a' is not 'A'.
     */
    @Column(name = "COL_STATUS_FLG")
    private Character colStatusFlg;

    public EpbimpsetupCol() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getImpId() {
        return impId;
    }

    public void setImpId(String impId) {
        this.impId = impId;
    }

    public BigDecimal getColSeqNo() {
        return colSeqNo;
    }

    public void setColSeqNo(BigDecimal colSeqNo) {
        this.colSeqNo = colSeqNo;
    }

    public String getColName() {
        return colName;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public String getColDesc() {
        return colDesc;
    }

    public void setColDesc(String colDesc) {
        this.colDesc = colDesc;
    }

    public Character getColStatusFlg() {
        return colStatusFlg;
    }

    public void setColStatusFlg(Character colStatusFlg) {
        this.colStatusFlg = colStatusFlg;
    }
}
