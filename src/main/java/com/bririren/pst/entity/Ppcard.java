/*
 * Holds one row of its mapped columns as a mutable bean, with each private field named to a column
 * by a javax.persistence @Column annotation and read or replaced through getters and setters that
 * do no checking. ORG_ID and PP_ID also appear under the same column names in PpcardActionLog.
 * PP_TYPE and STATUS_FLG are single boxed Characters, and PP_VAL, PP_AMT, TOPUP_AMT, REDUCE_AMT
 * and PAY_AMT are BigDecimal values, each stored independently with no balance kept or recomputed
 * here.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A prepaid card; STATUS_FLG A is active, L locked.
 */
public class Ppcard implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * The length values in these annotations describe column sizes for JPA schema generation and
     * validation; the setters do not enforce them, so a 70-character PP_ID is still accepted here.
     */
    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "PP_ID", length = 64)
    private String ppId;

    @Column(name = "PPTYPE_ID", length = 64)
    private String pptypeId;

    /**
     * PP_TYPE and STATUS_FLG are boxed Characters: comparing one with a char literal unboxes it
     * and throws NullPointerException when it is null, whereas
     * Character.valueOf('A').equals(getStatusFlg()) just returns false.
     */
    @Column(name = "PP_TYPE", length = 1)
    private Character ppType;

    @Column(name = "STATUS_FLG", length = 1)
    private Character statusFlg;

    @Column(name = "VIP_ID", length = 64)
    private String vipId;

    @Column(name = "SHOP_ID", length = 64)
    private String shopId;

    @Column(name = "EMP_ID", length = 64)
    private String empId;

    @Column(name = "CURR_ID", length = 64)
    private String currId;

    @Column(name = "SRC_LOC_ID", length = 64)
    private String srcLocId;

    @Column(name = "SRC_CODE", length = 64)
    private String srcCode;

    @Column(name = "SRC_REC_KEY")
    private BigDecimal srcRecKey;

    /**
     * VALID_DATE and EXP_DATE are independent, and nothing here keeps VALID_DATE before EXP_DATE;
     * a test such as getExpDate().before(now) throws NullPointerException when EXP_DATE is null.
     */
    @Column(name = "VALID_DATE")
    private Date validDate;

    @Column(name = "EXP_DATE")
    private Date expDate;

    /**
     * The amount fields are not linked: setting TOPUP_AMT or REDUCE_AMT leaves PP_AMT unchanged,
     * so any balance rule is applied by the code that calls these setters.
     */
    @Column(name = "PP_VAL")
    private BigDecimal ppVal;

    @Column(name = "PP_AMT")
    private BigDecimal ppAmt;

    @Column(name = "TOPUP_AMT")
    private BigDecimal topupAmt;

    @Column(name = "REDUCE_AMT")
    private BigDecimal reduceAmt;

    @Column(name = "PAY_AMT")
    private BigDecimal payAmt;

    /**
     * REMARK is declared with a length of 512, four times the limit of 64 on the identifier
     * columns, but the setter still accepts text of any length.
     */
    @Column(name = "REMARK", length = 512)
    private String remark;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID", length = 64)
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID", length = 64)
    private String lastupdateUserId;

    public Ppcard() {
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

    public String getPpId() {
        return ppId;
    }

    public void setPpId(String ppId) {
        this.ppId = ppId;
    }

    public String getPptypeId() {
        return pptypeId;
    }

    public void setPptypeId(String pptypeId) {
        this.pptypeId = pptypeId;
    }

    public Character getPpType() {
        return ppType;
    }

    public void setPpType(Character ppType) {
        this.ppType = ppType;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    /**
     * Setting STATUS_FLG only assigns the field and creates no PpcardActionLog entry; a matching
     * log entry has to be built separately.
     */
    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public BigDecimal getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigDecimal srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public Date getValidDate() {
        return validDate;
    }

    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

    public Date getExpDate() {
        return expDate;
    }

    public void setExpDate(Date expDate) {
        this.expDate = expDate;
    }

    public BigDecimal getPpVal() {
        return ppVal;
    }

    public void setPpVal(BigDecimal ppVal) {
        this.ppVal = ppVal;
    }

    public BigDecimal getPpAmt() {
        return ppAmt;
    }

    public void setPpAmt(BigDecimal ppAmt) {
        this.ppAmt = ppAmt;
    }

    public BigDecimal getTopupAmt() {
        return topupAmt;
    }

    public void setTopupAmt(BigDecimal topupAmt) {
        this.topupAmt = topupAmt;
    }

    public BigDecimal getReduceAmt() {
        return reduceAmt;
    }

    public void setReduceAmt(BigDecimal reduceAmt) {
        this.reduceAmt = reduceAmt;
    }

    public BigDecimal getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(BigDecimal payAmt) {
        this.payAmt = payAmt;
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

    /**
     * The given Date is kept by reference, so changing that object afterwards also changes
     * LASTUPDATE on this card.
     */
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
