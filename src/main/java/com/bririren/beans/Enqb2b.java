/*
 * Holds one exchange-log row as a serializable bean: a public no-argument constructor and a
 * getter/setter pair per field, with no validation, defaults or derived values. Each field is null
 * until set and returns what was last stored.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A B2B exchange log line of a document (table ENQB2B): the document it went to, its status and log status.
 */
public class Enqb2b implements Serializable {

    /**
     * recKey and toSrcRecKey are BigDecimal. compareTo treats 3 and 3.00 as equal while equals
     * does not, because equals also compares scale.
     */
    private BigDecimal recKey;
    private String orgId;
    private String toSrcCode;
    private BigDecimal toSrcRecKey;
    private String toSrcDocId;
    /**
     * toSrcDocDate and logDate are stored by reference, so changing a passed Date afterwards
     * changes this bean too.
     */
    private Date toSrcDocDate;
    /**
     * The three flags are Character objects and may be null, and unboxing a null flag to char
     * throws NullPointerException.
     */
    private Character statusFlg;
    private Character logStatusFlg;
    private Character lastupdateFlg;
    private Date logDate;
    private String remark;

    public Enqb2b() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getToSrcCode() {
        return toSrcCode;
    }

    public void setToSrcCode(String toSrcCode) {
        this.toSrcCode = toSrcCode;
    }

    public BigDecimal getToSrcRecKey() {
        return toSrcRecKey;
    }

    public void setToSrcRecKey(BigDecimal toSrcRecKey) {
        this.toSrcRecKey = toSrcRecKey;
    }

    public String getToSrcDocId() {
        return toSrcDocId;
    }

    public void setToSrcDocId(String toSrcDocId) {
        this.toSrcDocId = toSrcDocId;
    }

    public Date getToSrcDocDate() {
        return toSrcDocDate;
    }

    public void setToSrcDocDate(Date toSrcDocDate) {
        this.toSrcDocDate = toSrcDocDate;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public Character getLogStatusFlg() {
        return logStatusFlg;
    }

    public void setLogStatusFlg(Character logStatusFlg) {
        this.logStatusFlg = logStatusFlg;
    }

    public Character getLastupdateFlg() {
        return lastupdateFlg;
    }

    public void setLastupdateFlg(Character lastupdateFlg) {
        this.lastupdateFlg = lastupdateFlg;
    }

    public Date getLogDate() {
        return logDate;
    }

    public void setLogDate(Date logDate) {
        this.logDate = logDate;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * The remark is stored as given, with no length check, and a null remark stays null.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
