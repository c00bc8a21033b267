/*
 * Holds one SVMAS row as a mutable bean: card id, type id, amount, status flag, create and update
 * dates, and a string stamp. The accessors copy values straight through, so nothing here
 * recomputes svAmt or advances lastupdate.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A stored-value card or voucher (table SVMAS).
 */
public class Svmas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "SV_ID")
    private String svId;

    @Column(name = "SVTYPE_ID")
    private String svtypeId;

    /**
     * The amount keeps whatever scale it was given; 10.5 and 10.50 are not equal under
     * BigDecimal.equals, but compareTo returns 0 for them.
     */
    @Column(name = "SV_AMT")
    private BigDecimal svAmt;

    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    /**
     * Stored as a String, separate from the two Date fields; no parsing or formatting happens in
     * this class.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    public Svmas() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getSvId() {
        return svId;
    }

    public void setSvId(String svId) {
        this.svId = svId;
    }

    public String getSvtypeId() {
        return svtypeId;
    }

    public void setSvtypeId(String svtypeId) {
        this.svtypeId = svtypeId;
    }

    public BigDecimal getSvAmt() {
        return svAmt;
    }

    public void setSvAmt(BigDecimal svAmt) {
        this.svAmt = svAmt;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    /**
     * Returns the held Date instance, so mutating it changes this object's value.
     */
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

}
