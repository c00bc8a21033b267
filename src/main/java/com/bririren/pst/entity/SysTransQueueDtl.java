/*
 * Holds one SYS_TRANS_QUEUE_DTL row: its key, a table name, three former keys, and a reference to
 * the parent SysTransQueueMas. Unlike SysTransQueueData it has no flag or time field, and its
 * accessors only read and write fields.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.persistence.Column;

/**
 * A row of a queued upload (table SYS_TRANS_QUEUE_DTL).
 */
public class SysTransQueueDtl implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "REC_TABLE")
    private String recTable;

    @Column(name = "REC_KEY_OLD")
    private BigInteger recKeyOld;

    /**
     * mainRecKeyOld and masRecKeyOld are separate BigInteger values; neither is derived from
     * recKeyOld or from the parent object held in masRecKey.
     */
    @Column(name = "MAIN_REC_KEY_OLD")
    private BigInteger mainRecKeyOld;

    @Column(name = "MAS_REC_KEY_OLD")
    private BigInteger masRecKeyOld;

    /**
     * The queued upload this row belongs to (MAS_REC_KEY).
     */
    @Column(name = "MAS_REC_KEY")
    private SysTransQueueMas masRecKey;

    public SysTransQueueDtl() {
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

    public BigInteger getMainRecKeyOld() {
        return mainRecKeyOld;
    }

    public void setMainRecKeyOld(BigInteger mainRecKeyOld) {
        this.mainRecKeyOld = mainRecKeyOld;
    }

    public BigInteger getMasRecKeyOld() {
        return masRecKeyOld;
    }

    public void setMasRecKeyOld(BigInteger masRecKeyOld) {
        this.masRecKeyOld = masRecKeyOld;
    }

    public SysTransQueueMas getMasRecKey() {
        return masRecKey;
    }

    /**
     * Keeps the given parent reference as is and leaves masRecKeyOld untouched, so the two can
     * disagree unless the caller sets both.
     */
    public void setMasRecKey(SysTransQueueMas masRecKey) {
        this.masRecKey = masRecKey;
    }
}
