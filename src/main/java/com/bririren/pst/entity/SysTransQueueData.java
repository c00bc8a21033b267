/*
 * Holds one SYS_TRANS_QUEUE_DATA row: its own key, the table and former key of a queued record, a
 * main flag, a creation time, and a reference to its SysTransQueueMas parent. The accessors only
 * read and write fields.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;

/**
 * A row of a queued upload with its data (table SYS_TRANS_QUEUE_DATA).
 */
public class SysTransQueueData implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "REC_TABLE")
    private String recTable;

    /**
     * BigInteger, unlike the BigDecimal recKey. Moving a value between the two needs new
     * BigDecimal(bigInteger) one way and toBigInteger() the other, and toBigInteger drops any
     * fraction, so 12.7 becomes 12.
     */
    @Column(name = "REC_KEY_OLD")
    private BigInteger recKeyOld;

    @Column(name = "MAIN_FLG")
    private Character mainFlg;

    @Column(name = "CREATE_TIME")
    private Date createTime;

    /**
     * The queued upload this row belongs to (MAS_REC_KEY).
     */
    @Column(name = "MAS_REC_KEY")
    private SysTransQueueMas masRecKey;

    public SysTransQueueData() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getRecTable() {
        return recTable;
    }

    public void setRecTable(String recTable) {
        this.recTable = recTable;
    }

    public BigInteger getRecKeyOld() {
        return recKeyOld;
    }

    public void setRecKeyOld(BigInteger recKeyOld) {
        this.recKeyOld = recKeyOld;
    }

    public Character getMainFlg() {
        return mainFlg;
    }

    public void setMainFlg(Character mainFlg) {
        this.mainFlg = mainFlg;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public SysTransQueueMas getMasRecKey() {
        return masRecKey;
    }

    /**
     * Stores the parent object reference itself, not a key value, so later changes to that parent
     * are seen through this row.
     */
    public void setMasRecKey(SysTransQueueMas masRecKey) {
        this.masRecKey = masRecKey;
    }
}
