/*
 * Holds one message row for a user, with up to 4000 characters of text, two dates and the app
 * code, location and key of a source record, all passed through plain getters and setters.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;

/**
 * A message forced on a user when ALTER_DATE (or NEXT_ALTER_DATE) has passed, pointing at a source document.
 */
public class EpForceMsg implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "USER_ID", length = 32)
    private String userId;

    /**
     * msg is declared with length 4000, but setMsg stores a longer string as is; the length only
     * describes the column.
     */
    @Column(name = "MSG", length = 4000)
    private String msg;

    /**
     * alterDate and nextAlterDate are separate Date fields; no method here compares them with the
     * current time or moves one into the other.
     */
    @Column(name = "ALTER_DATE")
    private Date alterDate;

    @Column(name = "NEXT_ALTER_DATE")
    private Date nextAlterDate;

    @Column(name = "SRC_APP_CODE", length = 32)
    private String srcAppCode;

    @Column(name = "SRC_LOC_ID", length = 32)
    private String srcLocId;

    /**
     * srcRecKey is a BigInteger while recKey here and in the other entity classes is a BigDecimal,
     * so matching it to a source record's key needs a conversion, for example new
     * BigDecimal(srcRecKey) before compareTo.
     */
    @Column(name = "SRC_REC_KEY")
    private BigInteger srcRecKey;

    public EpForceMsg() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Date getAlterDate() {
        return alterDate;
    }

    public void setAlterDate(Date alterDate) {
        this.alterDate = alterDate;
    }

    public Date getNextAlterDate() {
        return nextAlterDate;
    }

    public void setNextAlterDate(Date nextAlterDate) {
        this.nextAlterDate = nextAlterDate;
    }

    public String getSrcAppCode() {
        return srcAppCode;
    }

    public void setSrcAppCode(String srcAppCode) {
        this.srcAppCode = srcAppCode;
    }

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }

    public BigInteger getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigInteger srcRecKey) {
        this.srcRecKey = srcRecKey;
    }
}
