/*
 * Records one row of a card action log as a mutable bean. ORG_ID and PP_ID use the same column
 * names as Ppcard, ACTION_TYPE holds a single Character code, and REMARK, CREATE_DATE and
 * CREATE_USER_ID describe the entry. Only creation columns exist, with no LASTUPDATE pair, and
 * each field is read or replaced unchecked.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * An action taken on a prepaid card; ACTION_TYPE A is a lock, B an undo of a lock.
 */
public class PpcardActionLog implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "PP_ID", length = 64)
    private String ppId;

    /**
     * ACTION_TYPE is a boxed Character, so comparing it with a char literal unboxes it and throws
     * NullPointerException when it was never set.
     */
    @Column(name = "ACTION_TYPE", length = 1)
    private Character actionType;

    @Column(name = "REMARK", length = 512)
    private String remark;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID", length = 64)
    private String createUserId;

    public PpcardActionLog() {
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

    public Character getActionType() {
        return actionType;
    }

    public void setActionType(Character actionType) {
        this.actionType = actionType;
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

    /**
     * The Date is stored by reference, so a caller that reuses and modifies it after this call
     * also changes CREATE_DATE here.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }
}
