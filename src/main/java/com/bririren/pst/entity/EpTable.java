/*
 * Names a database table by its table name and a display name in a serializable bean with a record
 * key. Both strings are limited to 64 characters in the column definitions, but the setters do not
 * check length.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A database table that edits are logged for.
 */
public class EpTable implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "TABLE_NAME", length = 64)
    private String tableName;

    @Column(name = "NAME", length = 64)
    private String name;

    public EpTable() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
