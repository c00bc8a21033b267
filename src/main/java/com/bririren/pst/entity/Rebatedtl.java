/*
 * Maps one detail row through javax.persistence @Column names. It carries three keys, a line
 * number, a store id, a stock quantity and value, and a group of src fields naming a source record
 * by key, code, location, document id, price and date, plus an oriRecKey and a remark. The class
 * only stores values: getters and setters pass references through without validation, and every
 * field starts null.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;

public class Rebatedtl implements Serializable {
    
    /**
     * mainRecKey and masRecKey are BigInteger while recKey is BigDecimal, so matching keys across
     * them takes a conversion; for example, BigInteger.valueOf(5).equals(new BigDecimal("5")) is
     * false.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigInteger mainRecKey;
    
    @Column(name = "MAS_REC_KEY")
    private BigInteger masRecKey;
	    
    @Column(name = "REC_KEY")
    private BigDecimal recKey;
    
    /**
     * lineNo is a BigDecimal, so ordering lines takes compareTo; equals treats 1 and 1.0 as
     * different because it also compares scale.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;
    
    @Column(name = "STORE_ID", length = 16)
    private String storeId;
    
    /**
     * stkQty, stkValue and srcPrice are independent BigDecimals; nothing here derives stkValue
     * from the others or keeps the three consistent.
     */
    @Column(name = "STK_QTY")
    private BigDecimal stkQty;
    
    @Column(name = "STK_VALUE")
    private BigDecimal stkValue;
    
    @Column(name = "SRC_PRICE")
    private BigDecimal srcPrice;
    
    @Column(name = "SRC_CODE", length = 32)
    private String srcCode;
    
    @Column(name = "SRC_REC_KEY")
    private BigInteger srcRecKey;
    
    @Column(name = "SRC_LOC_ID", length = 8)
    private String srcLocId;
    
    @Column(name = "SRC_DOC_ID", length = 64)
    private String srcDocId;
    
    @Column(name = "ORI_REC_KEY")
    private BigInteger oriRecKey;
    
    @Column(name = "REMARK", length = 2000)
    private String remark;
    
    /**
     * srcDocDate holds the caller's Date object, and getSrcDocDate returns that same instance, so
     * changing it changes this row.
     */
    @Column(name = "SRC_DOC_DATE")
    private Date srcDocDate;
        
    /**
     * The no-arg constructor leaves all fields null; the other sets only recKey.
     */
    public Rebatedtl() { super();}
        
    public Rebatedtl(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigInteger getMainRecKey(){
        return this.mainRecKey;
    }

    public void setMainRecKey(BigInteger mainRecKey){
        this.mainRecKey = mainRecKey;
    }

    public BigInteger getMasRecKey(){
        return this.masRecKey;
    }

    public void setMasRecKey(BigInteger masRecKey){
        this.masRecKey = masRecKey;
    }
   
    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public BigDecimal getStkQty() {
        return stkQty;
    }

    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }

    public BigDecimal getStkValue() {
        return stkValue;
    }

    public void setStkValue(BigDecimal stkValue) {
        this.stkValue = stkValue;
    }

    public BigDecimal getSrcPrice() {
        return srcPrice;
    }

    public void setSrcPrice(BigDecimal srcPrice) {
        this.srcPrice = srcPrice;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public BigInteger getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigInteger srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }

    public String getSrcDocId() {
        return srcDocId;
    }

    public void setSrcDocId(String srcDocId) {
        this.srcDocId = srcDocId;
    }

    public BigInteger getOriRecKey() {
        return oriRecKey;
    }

    public void setOriRecKey(BigInteger oriRecKey) {
        this.oriRecKey = oriRecKey;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getSrcDocDate() {
        return srcDocDate;
    }

    public void setSrcDocDate(Date srcDocDate) {
        this.srcDocDate = srcDocDate;
    }

    
}
