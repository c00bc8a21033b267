/*
 * Carries one mail row between callers as a serializable bean whose fields map to named columns.
 * Besides sender, recipient, subject and body, it records a status flag, a reserve flag and a link
 * to a source record made of a code, a location ID and a record key. The accessors pass values
 * through unchanged, so any rule on flag values or text length is left to the code that fills the
 * bean.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;

/**
 * A mail between users; STATUS_FLG N new, R read, U unsent, S sent, D deleted; RESERVE_FLG Y kept.
 */
public class EpMail implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "FROM_USER_ID", length = 32)
    private String fromUserId;

    @Column(name = "TO_USER_ID", length = 32)
    private String toUserId;

    @Column(name = "SUBJECT", length = 512)
    private String subject;

    /**
     * The 4000 length describes the column only; setMessage accepts longer text without trimming
     * it.
     */
    @Column(name = "MESSAGE", length = 4000)
    private String message;

    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "RESERVE_FLG")
    private Character reserveFlg;

    /**
     * srcCode, srcLocId and srcRecKey together point at the record the mail came from; any of them
     * may be null, because the bean checks none of them.
     */
    @Column(name = "SRC_CODE", length = 32)
    private String srcCode;

    @Column(name = "SRC_LOC_ID", length = 32)
    private String srcLocId;

    /**
     * Unlike recKey, this key is a BigInteger, so matching it against another record's BigDecimal
     * recKey needs a conversion such as toBigIntegerExact.
     */
    @Column(name = "SRC_REC_KEY")
    private BigInteger srcRecKey;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    /**
     * Kept apart from createDate; the bean sets neither date itself.
     */
    @Column(name = "RECEIVE_DATE")
    private Date receiveDate;

    public EpMail() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the boxed flag, which is null on a new bean.
     */
    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public Character getReserveFlg() {
        return reserveFlg;
    }

    public void setReserveFlg(Character reserveFlg) {
        this.reserveFlg = reserveFlg;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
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

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }
}
