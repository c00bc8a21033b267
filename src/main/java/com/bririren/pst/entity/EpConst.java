/*
 * Holds one row pairing a stored value of a named column with its display text and a sort number,
 * keyed by table name and column name and read through plain accessors.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A coded value of a column and its text; a blank table name applies to the column in every table.
 */
public class EpConst implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "TABLE_NAME", length = 64)
    private String tableName;

    @Column(name = "COL_NAME", length = 64)
    private String colName;

    /**
     * constValue is a String of up to 32 characters even when the column it describes holds
     * numbers or single letters, so a lookup must compare it as text, for example "1" rather than
     * 1.
     */
    @Column(name = "CONST_VALUE", length = 32)
    private String constValue;

    @Column(name = "CONST_NAME", length = 256)
    private String constName;

    /**
     * sortNum is an Integer and may be null; sorting by it with a natural comparator throws
     * NullPointerException unless nulls are handled first.
     */
    @Column(name = "SORT_NUM")
    private Integer sortNum;

    public EpConst() {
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

    public String getColName() {
        return colName;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public String getConstValue() {
        return constValue;
    }

    public void setConstValue(String constValue) {
        this.constValue = constValue;
    }

    public String getConstName() {
        return constName;
    }

    public void setConstName(String constName) {
        this.constName = constName;
    }

    public Integer getSortNum() {
        return sortNum;
    }

    public void setSortNum(Integer sortNum) {
        this.sortNum = sortNum;
    }
}
