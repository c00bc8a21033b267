/*
 * Carries one imported bank statement line as a serializable bean, with each field mapped to a
 * named column. It holds organisation and location IDs, an import ID, the bank account and a
 * ledger account ID, the document date, the bank reference and description, separate debit and
 * credit amounts, a check flag, and import and creation audit fields. The accessors store and
 * return values unchanged, so the bean computes no balance and sets no flag itself.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A bank transaction imported from a bank statement (EPBIMP_BANK_TRX); CHECK_FLG Y once it is reconciled with lines of BANKRECLINE.
 */
public class EpbimpBankTrx implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    @Column(name = "IMP_ID")
    private String impId;

    @Column(name = "BANK_ACC")
    private String bankAcc;

    @Column(name = "ACC_ID")
    private String accId;

    @Column(name = "DOC_DATE")
    private Date docDate;

    @Column(name = "BANK_REF")
    private String bankRef;

    @Column(name = "DESCRIPTION")
    private String description;

    /**
     * Debit and credit are separate columns. To get a net figure, a caller must first replace a
     * null side with BigDecimal.ZERO, because calling subtract on null throws
     * NullPointerException. For example, credit 150.00 and debit null gives a net of 150.00 only
     * after that replacement.
     */
    @Column(name = "DR_AMT")
    private BigDecimal drAmt;

    /**
     * Compare amounts with compareTo, not equals: 150.0 and 150.00 are unequal under equals
     * because their scales differ.
     */
    @Column(name = "CR_AMT")
    private BigDecimal crAmt;

    /**
     * Boxed flag that is null on a new row, so callers must not unbox it unchecked.
     */
    @Column(name = "CHECK_FLG")
    private Character checkFlg;

    /**
     * Who ran the import and when, kept apart from the creation pair below.
     */
    @Column(name = "IMP_USER_ID")
    private String impUserId;

    @Column(name = "IMP_DATE")
    private Date impDate;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    public EpbimpBankTrx() {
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

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getImpId() {
        return impId;
    }

    public void setImpId(String impId) {
        this.impId = impId;
    }

    public String getBankAcc() {
        return bankAcc;
    }

    public void setBankAcc(String bankAcc) {
        this.bankAcc = bankAcc;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    public String getBankRef() {
        return bankRef;
    }

    public void setBankRef(String bankRef) {
        this.bankRef = bankRef;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getDrAmt() {
        return drAmt;
    }

    public void setDrAmt(BigDecimal drAmt) {
        this.drAmt = drAmt;
    }

    public BigDecimal getCrAmt() {
        return crAmt;
    }

    public void setCrAmt(BigDecimal crAmt) {
        this.crAmt = crAmt;
    }

    public Character getCheckFlg() {
        return checkFlg;
    }

    public void setCheckFlg(Character checkFlg) {
        this.checkFlg = checkFlg;
    }

    public String getImpUserId() {
        return impUserId;
    }

    public void setImpUserId(String impUserId) {
        this.impUserId = impUserId;
    }

    public Date getImpDate() {
        return impDate;
    }

    /**
     * Stores the given Date object itself, so changing that object later changes this bean.
     */
    public void setImpDate(Date impDate) {
        this.impDate = impDate;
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
}
