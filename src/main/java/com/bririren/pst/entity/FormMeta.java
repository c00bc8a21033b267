/*
 * Maps one row of FORM_META onto a mutable bean with one field per column, each bound by @Column.
 * It holds the form's identity and type, two app codes, an alternative table name, a reference to
 * another form id, a workflow id and three Character flags, plus the create and update audit
 * columns. Every accessor passes its value straight through. Nothing enforces a relation between
 * fields, such as REF_FORM_ID pointing at an existing form or the flags taking certain characters.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A form of the form designer (table FORM_META): its table, app, workflow and the form it refers to.
 */
public class FormMeta implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * FORM_ID is the same column name used by FormFieldMetaConstant, FormFieldMetaEdit,
     * FormFieldMetaView and FormWfMeta. REF_FORM_ID below holds another value of the same kind,
     * and nothing here stops it from equalling this form's own FORM_ID.
     */
    @Column(name = "FORM_ID")
    private String formId;

    @Column(name = "FORM_NAME")
    private String formName;

    @Column(name = "FORM_TYPE")
    private String formType;

    @Column(name = "APP_CODE")
    private String appCode;

    /**
     * SRC_APP_CODE is a separate column from APP_CODE, and the setters never copy one into the
     * other.
     */
    @Column(name = "SRC_APP_CODE")
    private String srcAppCode;

    @Column(name = "ALT_TABLE_NAME")
    private String altTableName;

    @Column(name = "REF_FORM_ID")
    private String refFormId;

    /**
     * Each FormWfMeta row pairs a FORM_ID with a WF_ID and a LINE_NO, while this bean has room for
     * only one WF_ID.
     */
    @Column(name = "WF_ID")
    private String wfId;

    /**
     * SYS_FLG, REQUIRE_FLG and SRC_APP_POST_FLG are Character wrappers, so each may be null.
     * Unboxing a null one to a char throws NullPointerException.
     */
    @Column(name = "SYS_FLG")
    private Character sysFlg;

    @Column(name = "REQUIRE_FLG")
    private Character requireFlg;

    @Column(name = "SRC_APP_POST_FLG")
    private Character srcAppPostFlg;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    /**
     * Leaves all fields null, including the three flags, until a mapper or a caller sets them.
     */
    public FormMeta() {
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

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getSrcAppCode() {
        return srcAppCode;
    }

    public void setSrcAppCode(String srcAppCode) {
        this.srcAppCode = srcAppCode;
    }

    public String getAltTableName() {
        return altTableName;
    }

    public void setAltTableName(String altTableName) {
        this.altTableName = altTableName;
    }

    public String getRefFormId() {
        return refFormId;
    }

    public void setRefFormId(String refFormId) {
        this.refFormId = refFormId;
    }

    public String getWfId() {
        return wfId;
    }

    public void setWfId(String wfId) {
        this.wfId = wfId;
    }

    public Character getSysFlg() {
        return sysFlg;
    }

    public void setSysFlg(Character sysFlg) {
        this.sysFlg = sysFlg;
    }

    public Character getRequireFlg() {
        return requireFlg;
    }

    public void setRequireFlg(Character requireFlg) {
        this.requireFlg = requireFlg;
    }

    public Character getSrcAppPostFlg() {
        return srcAppPostFlg;
    }

    public void setSrcAppPostFlg(Character srcAppPostFlg) {
        this.srcAppPostFlg = srcAppPostFlg;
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
     * Returns the mutable Date object itself rather than a copy.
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
