/*
 * Holds one reconciliation line as a serializable bean, each field bound to its column by @Column
 * and handled only through plain getters and setters. The bean computes and checks nothing, so
 * rules between fields, such as which amount is filled or whether the source fields agree, are
 * kept by the code that writes it.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A reconciliation line of an imported bank transaction (BANKRECLINE): ORI_REC_KEY is the transaction's REC_KEY, SRC_* the document reconciled.
 */
public class Bankrecline implements Serializable {

    /**
     * Key of this line itself.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * The link is a bare value, not an object reference; match it with compareTo, since 5 and 5.0
     * differ under equals.
     */
    @Column(name = "ORI_REC_KEY")
    private BigDecimal oriRecKey;

    /**
     * Line number with no uniqueness or ordering enforced here.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * The five SRC_ fields are independent properties; nothing here keeps the code, key, location,
     * document id and date consistent with one another.
     */
    @Column(name = "SRC_CODE")
    private String srcCode;

    @Column(name = "SRC_REC_KEY")
    private BigDecimal srcRecKey;

    @Column(name = "SRC_LOC_ID")
    private String srcLocId;

    @Column(name = "SRC_DOC_ID")
    private String srcDocId;

    /**
     * The setter keeps the passed Date object itself, so later changes to it show through this
     * field.
     */
    @Column(name = "SRC_DOC_DATE")
    private Date srcDocDate;

    /**
     * Coding fields from REF_ACC_ID to EMP_ID are free strings with no declared length and no
     * lookup when set.
     */
    @Column(name = "REF_ACC_ID")
    private String refAccId;

    @Column(name = "SUB_BANK_ACC")
    private String subBankAcc;

    @Column(name = "PROJ_ID")
    private String projId;

    @Column(name = "DEPT_ID")
    private String deptId;

    @Column(name = "EMP_ID")
    private String empId;

    /**
     * ANA_ID1 to ANA_ID10 are ten separate columns with a getter and setter each; there is no
     * array or indexed access, so code walking them must name every one.
     */
    @Column(name = "ANA_ID1")
    private String anaId1;

    @Column(name = "ANA_ID2")
    private String anaId2;

    @Column(name = "ANA_ID3")
    private String anaId3;

    @Column(name = "ANA_ID4")
    private String anaId4;

    @Column(name = "ANA_ID5")
    private String anaId5;

    @Column(name = "ANA_ID6")
    private String anaId6;

    @Column(name = "ANA_ID7")
    private String anaId7;

    @Column(name = "ANA_ID8")
    private String anaId8;

    @Column(name = "ANA_ID9")
    private String anaId9;

    @Column(name = "ANA_ID10")
    private String anaId10;

    @Column(name = "CS_ID")
    private String csId;

    /**
     * Character rather than char, so an unset flag stays null.
     */
    @Column(name = "REVERSE_FLG")
    private Character reverseFlg;

    /**
     * Debit and credit are two separate nullable columns rather than one signed amount; a net
     * figure is left to callers, e.g. debit 100.00 with credit null nets 100.00 only if null is
     * taken as zero.
     */
    @Column(name = "DR_AMT")
    private BigDecimal drAmt;

    @Column(name = "CR_AMT")
    private BigDecimal crAmt;

    @Column(name = "REMARK")
    private String remark;

    public Bankrecline() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getOriRecKey() {
        return oriRecKey;
    }

    public void setOriRecKey(BigDecimal oriRecKey) {
        this.oriRecKey = oriRecKey;
    }

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }

    public String getSrcDocId() {
        return srcDocId;
    }

    public void setSrcDocId(String srcDocId) {
        this.srcDocId = srcDocId;
    }

    public Date getSrcDocDate() {
        return srcDocDate;
    }

    public void setSrcDocDate(Date srcDocDate) {
        this.srcDocDate = srcDocDate;
    }

    public String getRefAccId() {
        return refAccId;
    }

    public void setRefAccId(String refAccId) {
        this.refAccId = refAccId;
    }

    public String getSubBankAcc() {
        return subBankAcc;
    }

    public void setSubBankAcc(String subBankAcc) {
        this.subBankAcc = subBankAcc;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getAnaId1() {
        return anaId1;
    }

    public void setAnaId1(String anaId1) {
        this.anaId1 = anaId1;
    }

    public String getAnaId2() {
        return anaId2;
    }

    public void setAnaId2(String anaId2) {
        this.anaId2 = anaId2;
    }

    public String getAnaId3() {
        return anaId3;
    }

    public void setAnaId3(String anaId3) {
        this.anaId3 = anaId3;
    }

    public String getAnaId4() {
        return anaId4;
    }

    public void setAnaId4(String anaId4) {
        this.anaId4 = anaId4;
    }

    public String getAnaId5() {
        return anaId5;
    }

    public void setAnaId5(String anaId5) {
        this.anaId5 = anaId5;
    }

    public String getAnaId6() {
        return anaId6;
    }

    public void setAnaId6(String anaId6) {
        this.anaId6 = anaId6;
    }

    public String getAnaId7() {
        return anaId7;
    }

    public void setAnaId7(String anaId7) {
        this.anaId7 = anaId7;
    }

    public String getAnaId8() {
        return anaId8;
    }

    public void setAnaId8(String anaId8) {
        this.anaId8 = anaId8;
    }

    public String getAnaId9() {
        return anaId9;
    }

    public void setAnaId9(String anaId9) {
        this.anaId9 = anaId9;
    }

    public String getAnaId10() {
        return anaId10;
    }

    public void setAnaId10(String anaId10) {
        this.anaId10 = anaId10;
    }

    public String getCsId() {
        return csId;
    }

    public void setCsId(String csId) {
        this.csId = csId;
    }

    /**
     * Returns the stored Character, possibly null; comparing it with a char literal through ==
     * unboxes it and throws NullPointerException when null.
     */
    public Character getReverseFlg() {
        return reverseFlg;
    }

    public void setReverseFlg(Character reverseFlg) {
        this.reverseFlg = reverseFlg;
    }

    /**
     * May return null; callers adding amounts need a null check before BigDecimal.add.
     */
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

    /**
     * Remark text as stored, with no length declared and no trimming.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
