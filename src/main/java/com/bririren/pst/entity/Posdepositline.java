/*
 * Carries one deposit line row as plain mutable fields, each marked with @Column to name its
 * column, read and written through getter and setter pairs that keep values unchanged with no
 * checks. The explicit no-arg constructor leaves every field null. MAIN_REC_KEY and MAS_REC_KEY
 * use BigInteger, the same type as in Posline, so they copy between the two directly, while
 * REC_KEY is a BigDecimal.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;

/**
 * A line of the deposit of a deposit POS document (table POSDEPOSITLINE).
 */
public class Posdepositline implements Serializable {

    /**
     * REC_KEY is a BigDecimal while the two keys below are BigInteger, so comparing it with them
     * needs a conversion, for example new BigDecimal(mainRecKey).compareTo(recKey) == 0.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "MAIN_REC_KEY")
    private BigInteger mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigInteger masRecKey;

    @Column(name = "DOC_ID")
    private String docId;

    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    @Column(name = "STK_ID")
    private String stkId;

    @Column(name = "STK_QTY")
    private BigDecimal stkQty;

    @Column(name = "LIST_PRICE")
    private BigDecimal listPrice;

    @Column(name = "NET_PRICE")
    private BigDecimal netPrice;

    /**
     * DEPOSIT is stored as given; nothing here derives it from STK_QTY, LIST_PRICE or NET_PRICE or
     * checks it against them.
     */
    @Column(name = "DEPOSIT")
    private BigDecimal deposit;

    /**
     * Boxed Character that may be null; check for null before unboxing it in a char comparison.
     */
    @Column(name = "TRANS_FLG")
    private Character transFlg;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    /**
     * TIME_STAMP is held as a String, not a Date, so ordering two values means parsing them or
     * comparing the strings.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    /**
     * Sets nothing, so every field starts null and must be filled through the setters.
     */
    public Posdepositline() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigInteger getMainRecKey() {
        return mainRecKey;
    }

    public void setMainRecKey(BigInteger mainRecKey) {
        this.mainRecKey = mainRecKey;
    }

    public BigInteger getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigInteger masRecKey) {
        this.masRecKey = masRecKey;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public BigDecimal getStkQty() {
        return stkQty;
    }

    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public Character getTransFlg() {
        return transFlg;
    }

    public void setTransFlg(Character transFlg) {
        this.transFlg = transFlg;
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
     * Returns the stored Date instance itself, so changing it changes this line's LASTUPDATE value
     * too.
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

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

}
