/*
 * Holds one row of payment data as a mutable, serializable bean whose only behaviour is field
 * access. A caller creates it with the no-argument constructor, fills it through the setters in
 * any order, and reads it back through the getters. Each setter stores its argument as is, with no
 * validation, conversion or copying, so every field reads null until set and can be set back to
 * null. No serialVersionUID is declared, so Java derives one from the class shape, and adding,
 * removing or retyping a field makes earlier serialized instances fail to deserialize.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A payment document of APPAYBHN as a source of bank payments (view TRN_GIRO_FROM_APPAYBH).
 */
public class TrnGiroFromAppaybh implements Serializable {

    /**
     * A BigDecimal, not a primitive, so an unset key is null rather than zero, and callers must
     * check for null before comparing or unboxing it.
     */
    private BigDecimal recKey;
    private String orgId;
    private String locId;
    private String docId;
    /**
     * The Date object is stored and returned by reference, so a caller that mutates the instance
     * it passed in or got back also changes this bean's value.
     */
    private Date docDate;
    /**
     * Character fields like this one hold a single char or null, and auto-unboxing a null into a
     * char throws NullPointerException.
     */
    private Character statusFlg;
    private String userId;
    private Character payMode;
    private Character type;
    private String drAccId;
    private Character drAccType;
    /**
     * The bank ids and the account id around it are separate fields; no setter checks one against
     * another, so a caller changing one must keep the rest in step itself.
     */
    private String bankId;
    private String bankCurrId;
    private String chkBankId;
    private String subBankId;
    /**
     * Kept with its own scale and never rounded here: after setTrnValue(new BigDecimal("10.50"))
     * the getter returns that same object, with scale 2.
     */
    private BigDecimal trnValue;
    private String vslId;
    private String remark;

    public TrnGiroFromAppaybh() {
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

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Character getPayMode() {
        return payMode;
    }

    public void setPayMode(Character payMode) {
        this.payMode = payMode;
    }

    public Character getType() {
        return type;
    }

    public void setType(Character type) {
        this.type = type;
    }

    public String getDrAccId() {
        return drAccId;
    }

    public void setDrAccId(String drAccId) {
        this.drAccId = drAccId;
    }

    public Character getDrAccType() {
        return drAccType;
    }

    public void setDrAccType(Character drAccType) {
        this.drAccType = drAccType;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankCurrId() {
        return bankCurrId;
    }

    public void setBankCurrId(String bankCurrId) {
        this.bankCurrId = bankCurrId;
    }

    public String getChkBankId() {
        return chkBankId;
    }

    public void setChkBankId(String chkBankId) {
        this.chkBankId = chkBankId;
    }

    public String getSubBankId() {
        return subBankId;
    }

    public void setSubBankId(String subBankId) {
        this.subBankId = subBankId;
    }

    public BigDecimal getTrnValue() {
        return trnValue;
    }

    public void setTrnValue(BigDecimal trnValue) {
        this.trnValue = trnValue;
    }

    public String getVslId() {
        return vslId;
    }

    public void setVslId(String vslId) {
        this.vslId = vslId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
