/*
 * Carries one workflow step row as a plain JavaBean, with a get/set pair per field and no logic or
 * validation.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A step of the workflow of a document (view WF_STATUS): its node, user, action and time.
 */
public class WfStatus implements Serializable {

    private BigDecimal recKey;
    /**
     * srcRecKey and recKey are both BigDecimal. Match keys with compareTo, since equals also
     * compares scale and sees 7 and 7.00 as different.
     */
    private BigDecimal srcRecKey;
    private String nodeName;
    private String userId;
    /**
     * action and nodeName are free text; the bean does not restrict them to known values.
     */
    private String action;
    private Character statusFlg;
    /**
     * actionDate is held as java.util.Date, so it carries a time of day as well as the calendar
     * date.
     */
    private Date actionDate;
    private String remark;

    /**
     * Leaves every field null until set.
     */
    public WfStatus() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigDecimal srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public Date getActionDate() {
        return actionDate;
    }

    public void setActionDate(Date actionDate) {
        this.actionDate = actionDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
