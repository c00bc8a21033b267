/*
 * Holds one remark on a customer, with a single-character flag, in a mutable bean mapped to
 * columns by @Column.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A note on a customer, shown when the customer is taken on a document when PROMPT_ON_VALIDATE
 * is "Y" (table CUSTOMER_NOTE).
 */
public class CustomerNote implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * Joined to a customer only by these string values; there is no object reference.
     */
    @Column(name = "CUST_ID")
    private String custId;

    /**
     * No length is given, so schema generation uses JPA's default of 255, and setRemark does not
     * check it.
     */
    @Column(name = "REMARK")
    private String remark;

    /**
     * A boxed Character; a null flag must be handled before comparing it with a char.
     */
    @Column(name = "PROMPT_ON_VALIDATE")
    private Character promptOnValidate;

    public CustomerNote() {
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

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Character getPromptOnValidate() {
        return promptOnValidate;
    }

    /**
     * Stores the flag unchanged, null included.
     */
    public void setPromptOnValidate(Character promptOnValidate) {
        this.promptOnValidate = promptOnValidate;
    }
}
