/*
 * Maps one row of FORM_FIELD_META_VIEW onto a mutable bean of column-bound fields. Each getter
 * returns its field and each setter overwrites it, with no validation and no link between fields.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A user who may view a form field (table FORM_FIELD_META_VIEW).
 */
public class FormFieldMetaView implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * Unlike FormFieldMetaEdit, this bean has no NODE_ID or REQUIRE_FLG column. A row here ties a
     * user to a field identified by FORM_ID, LINE_ID, LINE_NO and COLUMN_NAME, and carries no node
     * and no flag.
     */
    @Column(name = "FORM_ID")
    private String formId;

    @Column(name = "LINE_ID")
    private String lineId;

    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    @Column(name = "COLUMN_NAME")
    private String columnName;

    @Column(name = "USER_ID")
    private String userId;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    /**
     * Leaves every field null, so a mapper can create the bean and fill it through the setters.
     */
    public FormFieldMetaView() {
    }

    /**
     * BigDecimal is immutable, so handing out the stored reference cannot change this bean.
     */
    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * Returns the mutable Date object itself, so a caller that changes it also changes this bean.
     */
    public Date getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getLastupdateUserId() {
        return lastupdateUserId;
    }

    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
