/*
 * Maps one row of FORM_FIELD_META_CONSTANT onto a mutable bean. Each private field is bound to a
 * column by @Column and is read or written through a plain getter and setter, with no checks and
 * no derived values. A caller builds an instance with the no-argument constructor, then sets or
 * reads fields in any order. Nothing here keeps two fields consistent with each other.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A value a form field offers, with its label (table FORM_FIELD_META_CONSTANT).
 */
public class FormFieldMetaConstant implements Serializable {

    /**
     * Held as BigDecimal, so keys compare exactly. equals treats 1 and 1.0 as different values,
     * while compareTo treats them as equal.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * FORM_ID, LINE_ID, LINE_NO and COLUMN_NAME appear under the same column names in
     * FormFieldMetaEdit and FormFieldMetaView, so rows of the three tables can be matched on those
     * four values.
     */
    @Column(name = "FORM_ID")
    private String formId;

    @Column(name = "LINE_ID")
    private String lineId;

    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    @Column(name = "COLUMN_NAME")
    private String columnName;

    /**
     * CONSTANT_VALUE and CONSTANT_LABEL are two separate strings, and setting one never changes
     * the other.
     */
    @Column(name = "CONSTANT_VALUE")
    private String constantValue;

    @Column(name = "CONSTANT_LABEL")
    private String constantLabel;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    /**
     * Leaves every field null, which lets reflection-based mappers create the bean and then fill
     * it through the setters.
     */
    public FormFieldMetaConstant() {
    }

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

    public String getConstantValue() {
        return constantValue;
    }

    public void setConstantValue(String constantValue) {
        this.constantValue = constantValue;
    }

    public String getConstantLabel() {
        return constantLabel;
    }

    public void setConstantLabel(String constantLabel) {
        this.constantLabel = constantLabel;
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
     * Returns the stored Date object itself rather than a copy, so changing the returned object
     * also changes this bean.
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
