/*
 * Describes the head record of a group bill of materials as a serializable bean: document identity
 * and date, status, the people and department involved, the customer, the style item with its unit
 * and brand, the ids of its three stock attributes, and source-document references. The type only
 * transports data; every getter returns its field and every setter replaces it, with JPA @Column
 * annotations giving each field's column name and, for text, its declared length. It holds no
 * collection of material lines or attribute rows; those beans carry their own key columns instead.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A group bill of materials head (GBOMN): the style, its customer and its unit.
 */
public class Gbommas implements Serializable {

    /**
     * Row key of the head; equals and hashCode are inherited from Object, so two heads with the
     * same key are not equal as Java objects.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "LOC_ID", length = 64)
    private String locId;

    /**
     * Document id and date are independent fields; nothing here generates the id or defaults the
     * date.
     */
    @Column(name = "DOC_ID", length = 64)
    private String docId;

    @Column(name = "DOC_DATE")
    private Date docDate;

    /**
     * Status is a Character rather than a char, so it can be null; the bean holds no list of
     * allowed codes and accepts any character.
     */
    @Column(name = "STATUS_FLG", length = 1)
    private Character statusFlg;

    @Column(name = "USER_ID", length = 64)
    private String userId;

    @Column(name = "EMP_ID", length = 64)
    private String empId;

    @Column(name = "DEPT_ID", length = 64)
    private String deptId;

    @Column(name = "PROJ_ID", length = 64)
    private String projId;

    /**
     * Customer id and name are stored side by side with no lookup, so changing custId leaves
     * custName as it was until that is set too.
     */
    @Column(name = "CUST_ID", length = 64)
    private String custId;

    @Column(name = "CUST_NAME", length = 512)
    private String custName;

    /**
     * The item id and its name, model and name-language text are separate columns; setting stkId
     * does not refresh the descriptive fields.
     */
    @Column(name = "STK_ID", length = 64)
    private String stkId;

    @Column(name = "NAME", length = 512)
    private String name;

    @Column(name = "MODEL", length = 512)
    private String model;

    @Column(name = "NAME_LANG", length = 512)
    private String nameLang;

    @Column(name = "BRAND_ID", length = 64)
    private String brandId;

    @Column(name = "UOM_ID", length = 64)
    private String uomId;

    /**
     * The head stores ids for stock attributes 1 to 3 only, with no value or name columns for
     * them, unlike the material line, which has an id, a value and a name for each of five
     * attributes.
     */
    @Column(name = "STKATTR1_ID", length = 64)
    private String stkattr1Id;

    @Column(name = "STKATTR2_ID", length = 64)
    private String stkattr2Id;

    @Column(name = "STKATTR3_ID", length = 64)
    private String stkattr3Id;

    /**
     * The six SRC_ columns and ORI_REC_KEY appear with the same names and types on the material
     * line; this class fills none of them and does not check that they agree with one another.
     */
    @Column(name = "SRC_CODE", length = 64)
    private String srcCode;

    @Column(name = "SRC_DOC_ID", length = 64)
    private String srcDocId;

    @Column(name = "SRC_DOC_DATE")
    private Date srcDocDate;

    @Column(name = "SRC_LOC_ID", length = 64)
    private String srcLocId;

    @Column(name = "SRC_REC_KEY")
    private BigDecimal srcRecKey;

    @Column(name = "SRC_LINE_REC_KEY")
    private BigDecimal srcLineRecKey;

    @Column(name = "ORI_REC_KEY")
    private BigDecimal oriRecKey;

    @Column(name = "REMARK", length = 512)
    private String remark;

    /**
     * TIME_STAMP is text, not a date, and is passed through unchanged.
     */
    @Column(name = "TIME_STAMP", length = 64)
    private String timeStamp;

    /**
     * Creation and last-update audit fields are set only by callers; a change made through any
     * other setter does not touch lastupdate or lastupdateUserId.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID", length = 64)
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID", length = 64)
    private String lastupdateUserId;

    public Gbommas() {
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
     * Keeps a reference to the caller's Date rather than a copy, so mutating that Date afterwards
     * changes the document date held here; the other Date setters behave the same way.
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

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNameLang() {
        return nameLang;
    }

    public void setNameLang(String nameLang) {
        this.nameLang = nameLang;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public String getStkattr1Id() {
        return stkattr1Id;
    }

    public void setStkattr1Id(String stkattr1Id) {
        this.stkattr1Id = stkattr1Id;
    }

    public String getStkattr2Id() {
        return stkattr2Id;
    }

    public void setStkattr2Id(String stkattr2Id) {
        this.stkattr2Id = stkattr2Id;
    }

    public String getStkattr3Id() {
        return stkattr3Id;
    }

    public void setStkattr3Id(String stkattr3Id) {
        this.stkattr3Id = stkattr3Id;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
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

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }

    public BigDecimal getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigDecimal srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public BigDecimal getSrcLineRecKey() {
        return srcLineRecKey;
    }

    public void setSrcLineRecKey(BigDecimal srcLineRecKey) {
        this.srcLineRecKey = srcLineRecKey;
    }

    public BigDecimal getOriRecKey() {
        return oriRecKey;
    }

    public void setOriRecKey(BigDecimal oriRecKey) {
        this.oriRecKey = oriRecKey;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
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

    public Date getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getLastupdateUserId() {
        return lastupdateUserId;
    }

    /**
     * Accepts any string, including null or one longer than the declared 64 characters, and
     * overwrites the previous value.
     */
    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
