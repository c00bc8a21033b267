/*
 * Holds one CSRMSG row as a mutable, serializable bean whose fields map by @Column to their
 * columns and are reached only through plain getters and setters without checks.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A message on a service request with the hours it took (table CSRMSG).
 */
public class Csrmsg implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * mainRecKey and masRecKey are plain BigDecimal values, not object links, so the message's
     * parent is set by key and is not checked here.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "MSG_DATE")
    private Date msgDate;

    @Column(name = "MSG")
    private String msg;

    /**
     * hourUsed is a BigDecimal, so 0.1 plus 0.2 via add gives exactly 0.3, unlike double; any sign
     * is stored, and equals treats 1.5 and 1.50 as unequal while compareTo does not.
     */
    @Column(name = "HOUR_USED")
    private BigDecimal hourUsed;

    @Column(name = "EMP_ID")
    private String empId;

    public Csrmsg() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getMainRecKey() {
        return mainRecKey;
    }

    public void setMainRecKey(BigDecimal mainRecKey) {
        this.mainRecKey = mainRecKey;
    }

    public BigDecimal getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigDecimal masRecKey) {
        this.masRecKey = masRecKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Returns the stored Date itself, so changing the result changes this message's date.
     */
    public Date getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(Date msgDate) {
        this.msgDate = msgDate;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BigDecimal getHourUsed() {
        return hourUsed;
    }

    public void setHourUsed(BigDecimal hourUsed) {
        this.hourUsed = hourUsed;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }
}
