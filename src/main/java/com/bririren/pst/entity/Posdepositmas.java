/*
 * Carries one deposit header row as plain mutable fields, each marked with @Column to name its
 * column, read and written through getter and setter pairs that keep values unchanged with no
 * checks. The explicit no-arg constructor leaves every field null. MAIN_REC_KEY is a BigInteger as
 * in Posdepositline and Posline, while REC_KEY is a BigDecimal; the totals, status and closing
 * fields are only stored here, never computed.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;

/**
 * The deposit of a deposit (G) POS document (table POSDEPOSITMAS).
 */
public class Posdepositmas implements Serializable {

    /**
     * BigDecimal, unlike MAIN_REC_KEY below; BigDecimal.equals checks scale as well as value, so 7
     * and 7.0 are not equal though compareTo gives 0.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "MAIN_REC_KEY")
    private BigInteger mainRecKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    @Column(name = "SHOP_ID")
    private String shopId;

    @Column(name = "POS_NO")
    private String posNo;

    @Column(name = "DOC_ID")
    private String docId;

    @Column(name = "DOC_DATE")
    private Date docDate;

    /**
     * TRANS_TYPE is a String here but a Character in Posline and Posaudit, so a value longer than
     * one character cannot be copied into those without losing all but its first character.
     */
    @Column(name = "TRANS_TYPE")
    private String transType;

    /**
     * Boxed Character that may be null; unboxing it in a char comparison throws
     * NullPointerException when unset.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    /**
     * RECEIVABLE, TOTAL_DEPOSIT, GRANT_TOTAL and TOTAL_PTS are independent fields; no code here
     * sums the Posdepositline deposits into them or relates one total to another, so they stay as
     * last set.
     */
    @Column(name = "RECEIVABLE")
    private BigDecimal receivable;

    @Column(name = "TOTAL_DEPOSIT")
    private BigDecimal totalDeposit;

    @Column(name = "GRANT_TOTAL")
    private BigDecimal grantTotal;

    @Column(name = "TOTAL_PTS")
    private BigDecimal totalPts;

    /**
     * CLOSE_DOC_ID and CLOSE_DATE are set separately, so one can be filled while the other is
     * still null.
     */
    @Column(name = "CLOSE_DOC_ID")
    private String closeDocId;

    @Column(name = "CLOSE_DATE")
    private Date closeDate;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    @Column(name = "TIME_STAMP")
    private String timeStamp;

    /**
     * Sets nothing; every field, totals included, starts null rather than zero, so arithmetic on
     * an unset total throws NullPointerException.
     */
    public Posdepositmas() {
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

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getPosNo() {
        return posNo;
    }

    public void setPosNo(String posNo) {
        this.posNo = posNo;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public BigDecimal getReceivable() {
        return receivable;
    }

    public void setReceivable(BigDecimal receivable) {
        this.receivable = receivable;
    }

    public BigDecimal getTotalDeposit() {
        return totalDeposit;
    }

    public void setTotalDeposit(BigDecimal totalDeposit) {
        this.totalDeposit = totalDeposit;
    }

    public BigDecimal getGrantTotal() {
        return grantTotal;
    }

    public void setGrantTotal(BigDecimal grantTotal) {
        this.grantTotal = grantTotal;
    }

    public BigDecimal getTotalPts() {
        return totalPts;
    }

    public void setTotalPts(BigDecimal totalPts) {
        this.totalPts = totalPts;
    }

    public String getCloseDocId() {
        return closeDocId;
    }

    public void setCloseDocId(String closeDocId) {
        this.closeDocId = closeDocId;
    }

    /**
     * Returns the stored Date instance, not a copy; it stays null until setCloseDate runs.
     */
    public Date getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(Date closeDate) {
        this.closeDate = closeDate;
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

}
