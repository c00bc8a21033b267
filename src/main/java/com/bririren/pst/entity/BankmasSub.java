/*
 * Holds one branch row as a serializable bean, each field bound to its column by @Column and
 * reached only through plain accessors.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A branch of a bank (table BANKMAS_SUB).
 */
public class BankmasSub implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * BANK_ID is held as text with no reference to a Bankmas bean, so the bean does not check that
     * the bank exists.
     */
    @Column(name = "BANK_ID")
    private String bankId;

    /**
     * Branch identifier as plain text; nothing here makes it unique within its bank.
     */
    @Column(name = "SUB_BANK_ID")
    private String subBankId;

    @Column(name = "NAME")
    private String name;

    public BankmasSub() {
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

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getSubBankId() {
        return subBankId;
    }

    public void setSubBankId(String subBankId) {
        this.subBankId = subBankId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
