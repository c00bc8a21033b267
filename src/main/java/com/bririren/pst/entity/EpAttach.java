/*
 * Holds one attachment row that points back at a source record through SRC_REC_KEY and
 * SRC_APP_CODE, with a name, file path and remark, plus creation and last-update stamps that the
 * setters store exactly as given.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A file attached to a record (table EP_ATTACH), found by the record's REC_KEY in SRC_REC_KEY.
 */
public class EpAttach implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * srcRecKey is a BigDecimal like recKey, so matching an attachment to its source compares two
     * BigDecimals; use compareTo, since equals also compares scale and treats 12 and 12.0 as
     * different.
     */
    @Column(name = "SRC_REC_KEY")
    private BigDecimal srcRecKey;

    @Column(name = "SRC_APP_CODE")
    private String srcAppCode;

    @Column(name = "NAME")
    private String name;

    /**
     * filePath is only text; setting it does not check, create or move any file.
     */
    @Column(name = "FILE_PATH")
    private String filePath;

    @Column(name = "REMARK")
    private String remark;

    /**
     * The audit fields are ordinary setters: nothing here fills createDate or lastupdate
     * automatically, so whoever saves the row supplies them, and the Date objects are stored by
     * reference, not copied.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    public EpAttach() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigDecimal srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public String getSrcAppCode() {
        return srcAppCode;
    }

    public void setSrcAppCode(String srcAppCode) {
        this.srcAppCode = srcAppCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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

    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
