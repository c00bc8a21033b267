/*
 * Maps a row of barcode settings to Java fields through javax.persistence @Column annotations,
 * which give each field its column name and, for strings, a length. Besides the key, the barcode
 * text and a stock id, it keeps Short start/stop positions for code, quantity and batch id parts,
 * a quantity type and fixed quantity, and create/update audit fields. All values are boxed types
 * and stay null until set, and the class performs no logic on them.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

public class Barcodemas implements Serializable {
    
    /**
     * recKey is a BigDecimal here, whereas the Smtp log beans use BigInteger keys, so passing a
     * key between them needs a conversion such as toBigInteger or new BigDecimal(BigInteger).
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;
    
    /**
     * timeStamp is a String column of length 64, not a Date; this class neither parses nor orders
     * it.
     */
    @Column(name = "TIME_STAMP", length = 64)
    private String timeStamp;
    
    @Column(name = "BARCODE", length = 128)
    private String barcode;
        
    @Column(name = "LINE_TYPE")
    private Character lineType;
        
    @Column(name = "STK_ID", length = 32)
    private String stkId;
    
    /**
     * maxLth and the start/stop pairs below are boxed Short values: any may be null, and unboxing
     * a null to short throws NullPointerException. Nothing here checks that a start is at most its
     * stop or that either lies within maxLth.
     */
    @Column(name = "MAX_LTH")
    private Short maxLth;
    
    @Column(name = "CODE_START")
    private Short codeStart;
    
    @Column(name = "CODE_STOP")
    private Short codeStop;
    
    @Column(name = "QTY_START")
    private Short qtyStart;
    
    @Column(name = "QTY_STOP")
    private Short qtyStop;
    
    @Column(name = "QTY_DECIMAL")
    private Short qtyDecimal;
    
    @Column(name = "BATCHID_START")
    private Short batchidStart;
    
    @Column(name = "BATCHID_STOP")
    private Short batchidStop;
    
    /**
     * qtyType is a single boxed Character, as is lineType; fixedQty beside it is a BigDecimal, so
     * arithmetic on it uses BigDecimal methods rather than operators.
     */
    @Column(name = "QTY_TYPE")
    private Character qtyType;
    
    @Column(name = "FIXED_QTY")
    private BigDecimal fixedQty;
    
    @Column(name = "REMARK", length = 256)
    private String remark;
        
    /**
     * The create and last-update audit pairs are filled only by callers; the class sets no dates
     * or user ids itself, and the getters return the stored Date instances unchanged.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;
    
    @Column(name = "CREATE_USER_ID", length = 32)
    private String createUserId;
    
    @Column(name = "LASTUPDATE")
    private Date lastupdate;
    
    @Column(name = "LASTUPDATE_USER_ID", length = 32)
    private String lastupdateUserId;
    
    /**
     * Leaves every field null; frameworks that create objects by reflection need this no-arg
     * constructor.
     */
    public Barcodemas() { super();}
        
    /**
     * Sets only recKey; every other field, including the audit fields, stays null until its setter
     * is called.
     */
    public Barcodemas(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Character getLineType() {
        return lineType;
    }

    public void setLineType(Character lineType) {
        this.lineType = lineType;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public Short getMaxLth() {
        return maxLth;
    }

    public void setMaxLth(Short maxLth) {
        this.maxLth = maxLth;
    }

    public Short getCodeStart() {
        return codeStart;
    }

    public void setCodeStart(Short codeStart) {
        this.codeStart = codeStart;
    }

    public Short getCodeStop() {
        return codeStop;
    }

    public void setCodeStop(Short codeStop) {
        this.codeStop = codeStop;
    }

    public Short getQtyStart() {
        return qtyStart;
    }

    public void setQtyStart(Short qtyStart) {
        this.qtyStart = qtyStart;
    }

    public Short getQtyStop() {
        return qtyStop;
    }

    public void setQtyStop(Short qtyStop) {
        this.qtyStop = qtyStop;
    }

    public Short getQtyDecimal() {
        return qtyDecimal;
    }

    public void setQtyDecimal(Short qtyDecimal) {
        this.qtyDecimal = qtyDecimal;
    }

    public Short getBatchidStart() {
        return batchidStart;
    }

    public void setBatchidStart(Short batchidStart) {
        this.batchidStart = batchidStart;
    }

    public Short getBatchidStop() {
        return batchidStop;
    }

    public void setBatchidStop(Short batchidStop) {
        this.batchidStop = batchidStop;
    }

    public Character getQtyType() {
        return qtyType;
    }

    public void setQtyType(Character qtyType) {
        this.qtyType = qtyType;
    }

    public BigDecimal getFixedQty() {
        return fixedQty;
    }

    public void setFixedQty(BigDecimal fixedQty) {
        this.fixedQty = fixedQty;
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
