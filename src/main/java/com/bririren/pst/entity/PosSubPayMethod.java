/*
 * Holds one row of the POS_SUB_PAY_METHOD columns as a mutable bean. Each private field carries a
 * javax.persistence @Column naming its column. Each field has a plain getter and setter that store
 * or return the value without checks, so any field may be null. The class overrides neither equals
 * nor hashCode, so a HashSet treats two instances with the same keys as different objects.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A pay method taken through another one, such as the wallets of a QR pay method (table POS_SUB_PAY_METHOD).
 */
public class PosSubPayMethod implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "PM_ID")
    private String pmId;

    /**
     * subPmId and pmId are set independently; nothing here stops subPmId from equalling pmId or
     * keeps a pair unique.
     */
    @Column(name = "SUB_PM_ID")
    private String subPmId;

    /**
     * Boxed Integer, so it may be null; compare values with equals or intValue, because == on two
     * Integer objects above 127 (for example 200 and 200) can be false.
     */
    @Column(name = "SORT_NUM")
    private Integer sortNum;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "TIME_STAMP")
    private String timeStamp;

    public PosSubPayMethod() {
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

    public String getPmId() {
        return pmId;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public String getSubPmId() {
        return subPmId;
    }

    public void setSubPmId(String subPmId) {
        this.subPmId = subPmId;
    }

    public Integer getSortNum() {
        return sortNum;
    }

    public void setSortNum(Integer sortNum) {
        this.sortNum = sortNum;
    }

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
