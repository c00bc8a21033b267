/*
 * Holds one register row as a mutable bean: the ORG_ID, SHOP_ID and POS_NO that place it, a POS_ID
 * and NAME, printer and drawer settings, several single-letter flags, a number length, a day-close
 * sequence and audit columns, each reached only through its getter and setter.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A registered POS machine (table POS_REG_MAS): POS_ID holds the site number of the machine that registered POS_NO.
 */
public class PosRegMas implements Serializable {

    /**
     * REC_KEY is a BigDecimal, so compare keys with compareTo; equals also checks scale, so it
     * reports 7 and 7.00 as different.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * SHOP_ID is a String, like the SHOP_ID fields in PosShopMas, PosShopPayMethod and
     * PosShopZone.
     */
    @Column(name = "SHOP_ID")
    private String shopId;

    @Column(name = "POS_NO")
    private String posNo;

    /**
     * POS_ID and POS_NO are two separate String columns with similar names, so make sure a change
     * reads or writes the intended one.
     */
    @Column(name = "POS_ID")
    private String posId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    /**
     * PRINT_TYPE is a single Character, while PRINT_PORT and DRAWER_PORT below are free-text
     * Strings.
     */
    @Column(name = "PRINT_TYPE")
    private Character printType;

    @Column(name = "PRINT_PORT")
    private String printPort;

    @Column(name = "DRAWER_PORT")
    private String drawerPort;

    /**
     * The flags from here to SELFSERVICE are Character values that stay null until set, and
     * unboxing a null one in a char comparison throws NullPointerException.
     */
    @Column(name = "POSLITE_FLG")
    private Character posliteFlg;

    @Column(name = "TW_TAXINV_FLG")
    private Character twTaxinvFlg;

    /**
     * CASHBOX_FLG here is the same column name as PosPayMethod's cashboxFlg field, not its
     * CASH_BOX_FLG one.
     */
    @Column(name = "CASHBOX_FLG")
    private Character cashboxFlg;

    @Column(name = "CUST_DISP_FLG")
    private Character custDispFlg;

    @Column(name = "PRINT_FLG")
    private Character printFlg;

    @Column(name = "QUEUE_FLG")
    private Character queueFlg;

    @Column(name = "SELFSERVICE")
    private Character selfservice;

    /**
     * NO_LENGTH is a Short, so it holds whole numbers from -32768 to 32767, or null.
     */
    @Column(name = "NO_LENGTH")
    private Short noLength;

    /**
     * DAYCLOSE_SEQ_NO is an Integer; incrementing it unboxes it, which throws on null, and adding
     * 1 to 2147483647 wraps to -2147483648.
     */
    @Column(name = "DAYCLOSE_SEQ_NO")
    private Integer daycloseSeqNo;

    /**
     * The Date fields are mutable and are shared with callers in both directions, because the
     * getters and setters do not copy them.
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
     * TIME_STAMP is a String and is separate from the two Date audit fields.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    /**
     * This is the only constructor, and it leaves every field null.
     */
    public PosRegMas() {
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

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public Character getPrintType() {
        return printType;
    }

    public void setPrintType(Character printType) {
        this.printType = printType;
    }

    public String getPrintPort() {
        return printPort;
    }

    public void setPrintPort(String printPort) {
        this.printPort = printPort;
    }

    public String getDrawerPort() {
        return drawerPort;
    }

    public void setDrawerPort(String drawerPort) {
        this.drawerPort = drawerPort;
    }

    public Character getPosliteFlg() {
        return posliteFlg;
    }

    public void setPosliteFlg(Character posliteFlg) {
        this.posliteFlg = posliteFlg;
    }

    public Character getTwTaxinvFlg() {
        return twTaxinvFlg;
    }

    public void setTwTaxinvFlg(Character twTaxinvFlg) {
        this.twTaxinvFlg = twTaxinvFlg;
    }

    public Character getCashboxFlg() {
        return cashboxFlg;
    }

    public void setCashboxFlg(Character cashboxFlg) {
        this.cashboxFlg = cashboxFlg;
    }

    public Character getCustDispFlg() {
        return custDispFlg;
    }

    public void setCustDispFlg(Character custDispFlg) {
        this.custDispFlg = custDispFlg;
    }

    public Character getPrintFlg() {
        return printFlg;
    }

    public void setPrintFlg(Character printFlg) {
        this.printFlg = printFlg;
    }

    public Character getQueueFlg() {
        return queueFlg;
    }

    public void setQueueFlg(Character queueFlg) {
        this.queueFlg = queueFlg;
    }

    public Character getSelfservice() {
        return selfservice;
    }

    public void setSelfservice(Character selfservice) {
        this.selfservice = selfservice;
    }

    public Short getNoLength() {
        return noLength;
    }

    public void setNoLength(Short noLength) {
        this.noLength = noLength;
    }

    public Integer getDaycloseSeqNo() {
        return daycloseSeqNo;
    }

    /**
     * This setter takes any Integer, including null, and it does no range or order check.
     */
    public void setDaycloseSeqNo(Integer daycloseSeqNo) {
        this.daycloseSeqNo = daycloseSeqNo;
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
