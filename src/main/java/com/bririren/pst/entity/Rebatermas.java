/*
 * Holds one Rebatermas row as a mutable bean of thirty mapped columns: key and ids, document date
 * and status, name, reference and remark text, three user ids, a copy count and ten ANA_ID
 * columns. Each setter stores its argument without checks, each getter returns the stored
 * reference, and a new instance has every field null. Every field type is String, BigDecimal, Date
 * or Character, all Serializable, so a whole instance serializes with default Java serialization.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * The head of a rebate request (table REBATERMAS), the source a rebate is copied from.
 */
public class Rebatermas implements Serializable {

    /**
     * Compare keys with compareTo, since BigDecimal equals reports 12 and 12.0 as different.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "LOC_ID", length = 64)
    private String locId;

    @Column(name = "DOC_ID", length = 64)
    private String docId;

    /**
     * The getter returns this same mutable Date object, so a caller calling setTime on it changes
     * the bean's document date.
     */
    @Column(name = "DOC_DATE")
    private Date docDate;

    /**
     * Boxed and null until set; a char comparison that unboxes it throws NullPointerException.
     */
    @Column(name = "STATUS_FLG", length = 1)
    private Character statusFlg;

    /**
     * USER_ID, CREATE_USER_ID and LASTUPDATE_USER_ID are three independent fields: setting one
     * leaves the others as they were, and the bean fills none of them itself.
     */
    @Column(name = "USER_ID", length = 64)
    private String userId;

    /**
     * NAME, CUST_REF, OUR_REF and REMARK each declare length 512, eight times the 64 given for the
     * id columns. The annotation only states that width; the setters accept strings of any length.
     */
    @Column(name = "NAME", length = 512)
    private String name;

    @Column(name = "CUST_REF", length = 512)
    private String custRef;

    @Column(name = "OUR_REF", length = 512)
    private String ourRef;

    @Column(name = "REMARK", length = 512)
    private String remark;

    /**
     * The department, employee, project, supplier, currency and brand ids are bare Strings, not
     * object references, so resolving each one is up to the caller.
     */
    @Column(name = "DEPT_ID", length = 64)
    private String deptId;

    @Column(name = "EMP_ID", length = 64)
    private String empId;

    @Column(name = "PROJ_ID", length = 64)
    private String projId;

    @Column(name = "SUPP_ID", length = 64)
    private String suppId;

    @Column(name = "CURR_ID", length = 64)
    private String currId;

    @Column(name = "BRAND_ID", length = 64)
    private String brandId;

    @Column(name = "CREATE_USER_ID", length = 64)
    private String createUserId;

    @Column(name = "LASTUPDATE_USER_ID", length = 64)
    private String lastupdateUserId;

    /**
     * A BigDecimal rather than an int, so incrementing from 2 to 3 means
     * setCopyCount(getCopyCount().add(BigDecimal.ONE)), and that call throws NullPointerException
     * while the count is still null.
     */
    @Column(name = "COPY_COUNT")
    private BigDecimal copyCount;

    /**
     * The ten ANA_ID columns are ten separate fields with their own accessors rather than an
     * array. Code that walks them must call each getter by name, and an eleventh column would need
     * a new field, annotation and accessor pair.
     */
    @Column(name = "ANA_ID1", length = 512)
    private String anaId1;

    @Column(name = "ANA_ID2", length = 512)
    private String anaId2;

    @Column(name = "ANA_ID3", length = 512)
    private String anaId3;

    @Column(name = "ANA_ID4", length = 512)
    private String anaId4;

    @Column(name = "ANA_ID5", length = 512)
    private String anaId5;

    @Column(name = "ANA_ID6", length = 512)
    private String anaId6;

    @Column(name = "ANA_ID7", length = 512)
    private String anaId7;

    @Column(name = "ANA_ID8", length = 512)
    private String anaId8;

    @Column(name = "ANA_ID9", length = 512)
    private String anaId9;

    @Column(name = "ANA_ID10", length = 512)
    private String anaId10;

    public Rebatermas() {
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

    /**
     * Stores the caller's Date object without copying it, so later changes the caller makes to
     * that object show up in this bean.
     */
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
