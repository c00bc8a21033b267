/*
 * Holds one logged change in private fields behind plain getters and setters that store and return
 * values unchanged; every field has a reference type, may be null, and stays null until its setter
 * runs.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

/**
 * An edit of a field of a record, as the edit-log enquiry (EDITLOG) lists it (table EP_EDITLOG).
 */
public class EpEditlog implements Serializable {

    private BigInteger recKey;
    /**
     * siteNum is a boxed Integer; unboxing a null value into an int throws NullPointerException.
     */
    private Integer siteNum;
    private String orgId;
    private String appCode;
    private String tableName;
    /**
     * srcRecKey and tableName are separate fields; nothing here checks that the key belongs to the
     * named table.
     */
    private BigInteger srcRecKey;
    private String fieldName;
    /**
     * oldValue and newValue are typed String, so any non-text value must be turned into text
     * before it is set and parsed back after reading; nothing here formats or parses.
     */
    private String oldValue;
    private String newValue;
    private String remark;
    private Date createDate;
    private String createUserId;

    public EpEditlog() {
    }

    public BigInteger getRecKey() {
        return recKey;
    }

    public void setRecKey(BigInteger recKey) {
        this.recKey = recKey;
    }

    public Integer getSiteNum() {
        return siteNum;
    }

    public void setSiteNum(Integer siteNum) {
        this.siteNum = siteNum;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public BigInteger getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigInteger srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Stores the given Date reference itself, so later changes to that object show through
     * getCreateDate.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }
}
