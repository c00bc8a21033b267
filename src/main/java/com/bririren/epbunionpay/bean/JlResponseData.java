/*
 * Holds the five text parts of a response as plain string properties, each starting as the empty
 * string so that an unset part reads as "" rather than null. Setters store whatever is passed,
 * null included, and Serializable lets instances go through Java serialization as they are.
 */
package com.bririren.epbunionpay.bean;

import java.io.Serializable;

public class JlResponseData implements Serializable{

    private static final String EMPTY = "";
    private String retCode = EMPTY;
    private String retMsg = EMPTY;
    private String transData = EMPTY;
    private String settleData = EMPTY;
    private String updateData = EMPTY;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getTransData() {
        return transData;
    }

    public void setTransData(String transData) {
        this.transData = transData;
    }

    public String getSettleData() {
        return settleData;
    }

    public void setSettleData(String settleData) {
        this.settleData = settleData;
    }

    public String getUpdateData() {
        return updateData;
    }

    public void setUpdateData(String updateData) {
        this.updateData = updateData;
    }
}
