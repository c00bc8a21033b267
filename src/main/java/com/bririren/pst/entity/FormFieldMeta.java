/*
 * Holds one form field definition as a plain bean of twenty-four fields: identity and placement,
 * text attributes, ten boxed Character flags, and create and update stamps. Each getter returns
 * the stored value and each setter overwrites it with no checks, so every field can be null and
 * nothing keeps related fields consistent. The two Date fields are shared with the caller rather
 * than copied.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A field of a form (table FORM_FIELD_META), of the form's head or of one of its lines (lineId), on a column of the form's table.
 */
public class FormFieldMeta implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "FORM_ID")
    private String formId;

    /**
     * lineId is independent of lineNo; setting one never fills or changes the other.
     */
    @Column(name = "LINE_ID")
    private String lineId;

    /**
     * BigDecimal, unlike the Integer lineNo in EpbimpBuf. Compare with compareTo, because equals
     * treats 3 and 3.00 as different.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    /**
     * Plain text. Nothing here checks that a column of this name exists in the form's table, and a
     * case or spelling difference passes unnoticed.
     */
    @Column(name = "COLUMN_NAME")
    private String columnName;

    @Column(name = "FIELD_LABEL")
    private String fieldLabel;

    @Column(name = "COMPONENT_TYPE")
    private String componentType;

    @Column(name = "ALT_COLUMN_TYPE")
    private String altColumnType;

    @Column(name = "LOV_ID")
    private String lovId;

    /**
     * The default value is always a String whatever the column's type, so a default for a numeric
     * or date column is stored as text such as "0" or "2020-01-01" and must be parsed by whoever
     * applies it.
     */
    @Column(name = "DEF_VALUE")
    private String defValue;

    /**
     * First of ten flag fields, each a boxed Character with no default. A fresh instance reports
     * null rather than any letter, and unboxing an unset flag throws NullPointerException.
     */
    @Column(name = "DOMAIN_FLG")
    private Character domainFlg;

    @Column(name = "SYS_FLG")
    private Character sysFlg;

    @Column(name = "EXT_FLG")
    private Character extFlg;

    @Column(name = "REQUIRE_FLG")
    private Character requireFlg;

    /**
     * selected and placeHolder lack the Flg suffix but are Character flags like the others, not
     * text or booleans.
     */
    @Column(name = "SELECTED")
    private Character selected;

    @Column(name = "PLACE_HOLDER")
    private Character placeHolder;

    @Column(name = "VIEW_CONT_FLG")
    private Character viewContFlg;

    @Column(name = "EDIT_CONT_FLG")
    private Character editContFlg;

    @Column(name = "IMAGE_FLG")
    private Character imageFlg;

    /**
     * Independent of defValue; setting one changes nothing in the other, so code that relies on
     * them agreeing must set both.
     */
    @Column(name = "DEF_FLG")
    private Character defFlg;

    /**
     * Mutable Date kept by reference: the getter hands out this same object, and changing it
     * alters the stored creation stamp.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    /**
     * Leaves all twenty-four fields null, including every flag, until the setters run.
     */
    public FormFieldMeta() {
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

    public String getFieldLabel() {
        return fieldLabel;
    }

    public void setFieldLabel(String fieldLabel) {
        this.fieldLabel = fieldLabel;
    }

    public String getComponentType() {
        return componentType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    public String getAltColumnType() {
        return altColumnType;
    }

    public void setAltColumnType(String altColumnType) {
        this.altColumnType = altColumnType;
    }

    public String getLovId() {
        return lovId;
    }

    public void setLovId(String lovId) {
        this.lovId = lovId;
    }

    public String getDefValue() {
        return defValue;
    }

    public void setDefValue(String defValue) {
        this.defValue = defValue;
    }

    public Character getDomainFlg() {
        return domainFlg;
    }

    public void setDomainFlg(Character domainFlg) {
        this.domainFlg = domainFlg;
    }

    public Character getSysFlg() {
        return sysFlg;
    }

    public void setSysFlg(Character sysFlg) {
        this.sysFlg = sysFlg;
    }

    public Character getExtFlg() {
        return extFlg;
    }

    public void setExtFlg(Character extFlg) {
        this.extFlg = extFlg;
    }

    public Character getRequireFlg() {
        return requireFlg;
    }

    public void setRequireFlg(Character requireFlg) {
        this.requireFlg = requireFlg;
    }

    public Character getSelected() {
        return selected;
    }

    public void setSelected(Character selected) {
        this.selected = selected;
    }

    /**
     * Returns the Character flag, not label text; compare it with equals to avoid unboxing a null.
     */
    public Character getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(Character placeHolder) {
        this.placeHolder = placeHolder;
    }

    public Character getViewContFlg() {
        return viewContFlg;
    }

    public void setViewContFlg(Character viewContFlg) {
        this.viewContFlg = viewContFlg;
    }

    public Character getEditContFlg() {
        return editContFlg;
    }

    public void setEditContFlg(Character editContFlg) {
        this.editContFlg = editContFlg;
    }

    public Character getImageFlg() {
        return imageFlg;
    }

    public void setImageFlg(Character imageFlg) {
        this.imageFlg = imageFlg;
    }

    public Character getDefFlg() {
        return defFlg;
    }

    public void setDefFlg(Character defFlg) {
        this.defFlg = defFlg;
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

    public Date getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getLastupdateUserId() {
        return lastupdateUserId;
    }

    /**
     * Like the other stamp fields, this is set only by the caller; nothing in this class fills it
     * in when other fields change.
     */
    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
