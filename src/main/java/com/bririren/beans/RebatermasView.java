/*
 * Holds one rebate request head for copying into a rebate, as a mutable bean with no logic. It
 * carries org, location, document number, date and status; user, name, department, employee,
 * project, supplier, currency and brand; two references and a remark; creator and last updater; a
 * copy count; and ten analysis codes. Each field is null until set, and each setter stores its
 * argument unchanged, so any defaults or checks belong to the code that loads or copies the head.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A rebate request head as a rebate copies from it (view REBATERMAS_VIEW).
 */
public class RebatermasView implements Serializable {

    /**
     * A BigDecimal key, so compare with compareTo: equals treats 5 and 5.00 as different values.
     */
    private BigDecimal recKey;
    private String orgId;
    private String locId;
    private String docId;
    /**
     * The setter stores the caller's Date object itself, so later edits to that object show
     * through this bean.
     */
    private Date docDate;
    private Character statusFlg;
    private String userId;
    private String name;
    /**
     * custRef and ourRef are two independent free-text references; the bean neither requires nor
     * links them.
     */
    private String custRef;
    private String ourRef;
    private String remark;
    private String deptId;
    private String empId;
    private String projId;
    private String suppId;
    /**
     * Stored as a plain code; no currency object or rate is attached here.
     */
    private String currId;
    private String brandId;
    private String createUserId;
    private String lastupdateUserId;
    /**
     * Held as a BigDecimal rather than an int, so it may be null. Nothing here increments it:
     * raising it from 2 to 3 takes a get, an add of BigDecimal.ONE and a set by the caller.
     */
    private BigDecimal copyCount;
    /**
     * anaId1 to anaId10 are ten parallel slots, each with its own getter and setter and no array
     * or loop behind them. Code that copies all ten must name each pair, and a slot it misses
     * stays null.
     */
    private String anaId1;
    private String anaId2;
    private String anaId3;
    private String anaId4;
    private String anaId5;
    private String anaId6;
    private String anaId7;
    private String anaId8;
    private String anaId9;
    private String anaId10;

    /**
     * Leaves all thirty fields null.
     */
    public RebatermasView() {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustRef() {
        return custRef;
    }

    public void setCustRef(String custRef) {
        this.custRef = custRef;
    }

    public String getOurRef() {
        return ourRef;
    }

    public void setOurRef(String ourRef) {
        this.ourRef = ourRef;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getSuppId() {
        return suppId;
    }

    public void setSuppId(String suppId) {
        this.suppId = suppId;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getLastupdateUserId() {
        return lastupdateUserId;
    }

    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }

    public BigDecimal getCopyCount() {
        return copyCount;
    }

    public void setCopyCount(BigDecimal copyCount) {
        this.copyCount = copyCount;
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
}
