/*
 * Holds one POS_TMP_LOC row pairing a tmpId with a locId, plus creation and update audit fields.
 * Its plain getters and setters store whatever they are given, null included. Unlike PosTmpMas and
 * PosTmpItem, it has no orgId, statusFlg or timeStamp field.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A location a POS item template is assigned to (table POS_TMP_LOC).
 */
public class PosTmpLoc implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * tmpId and locId form the pairing. The class has no equals or hashCode, so a set of these
     * beans keeps two objects with the same pair.
     */
    @Column(name = "TMP_ID")
    private String tmpId;

    @Column(name = "LOC_ID")
    private String locId;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    /**
     * Every field starts null, including both halves of the pairing.
     */
    public PosTmpLoc() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getTmpId() {
        return tmpId;
    }

    public void setTmpId(String tmpId) {
        this.tmpId = tmpId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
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
