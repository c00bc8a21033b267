/*
 * Holds the STKMAS_LOC audit and tax columns as a mutable bean whose fields all start null. Among
 * its fields only REC_KEY and ORG_ID identify a row; there is no stock or location id field.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * The settings of a stock item in a location (table STKMAS_LOC).
 */
public class StkmasLoc implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * STATUS_FLG is a boxed Character that may be null; a test like getStatusFlg() == 'A' unboxes
     * it and throws NullPointerException when it is null, so check for null first or compare with
     * equals.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    /**
     * Date objects are stored and returned by reference, so changing a Date after passing it to a
     * setter, or one got from a getter, changes this bean as well.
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
     * TIME_STAMP is held as a String, not a Date; nothing here parses or sets it, so its format
     * rests with the code that fills it.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    @Column(name = "OUTPUT_TAX_ID")
    private String outputTaxId;

    public StkmasLoc() {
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

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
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

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getOutputTaxId() {
        return outputTaxId;
    }

    public void setOutputTaxId(String outputTaxId) {
        this.outputTaxId = outputTaxId;
    }

}
