/*
 * Holds one buffered deletion as three mutable fields: the deleted row's REC_KEY, a second key and
 * a table name. Each is read and written only through a plain getter and setter, with no
 * validation.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.persistence.Column;

/**
 * A deleted row waiting to be dispatched to the server.
 */
public class DeleteDispatchBuf implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * Unlike recKey this key is a BigInteger and has no fractional part, so copying a value
     * between the two needs an explicit conversion.
     */
    @Column(name = "REC_KEY_REF")
    private BigInteger recKeyRef;

    @Column(name = "TABLE_NAME", length = 64)
    private String tableName;

    public DeleteDispatchBuf() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigInteger getRecKeyRef() {
        return recKeyRef;
    }

    public void setRecKeyRef(BigInteger recKeyRef) {
        this.recKeyRef = recKeyRef;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
