/*
 * Holds one sleeve line for the receipt side as mutable fields with a getter and setter each and
 * no logic, so each value reads back as set and is null until then. Its 45 fields match
 * TrnFromGwosleeve name for name and type for type, but the two classes share no supertype other
 * than Serializable, so moving a row from one to the other means copying each field. With no
 * serialVersionUID declared, the runtime derives the serial version from this layout.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A sleeve line of an open work order (GWON) as the finished-goods receipt (GFGRN) offers it for transfer (view TRN_GFGR_FROM_GWOSLEEVE); the src fields name the work order line.
 */
public class TrnGfgrFromGwosleeve implements Serializable {

    /**
     * recKey is a BigDecimal, whose equals compares scale as well as value (6 versus 6.00), so key
     * matching should use compareTo.
     */
    private BigDecimal recKey;

    private String orgId;

    private String locId;

    private String docId;

    /**
     * docDate is a mutable Date returned by reference; changing the returned object changes this
     * bean's date.
     */
    private Date docDate;

    /**
     * statusFlg and orderType are boxed Characters that are null when unset, and unboxing them
     * into a char throws NullPointerException.
     */
    private Character statusFlg;

    private Character orderType;

    private String custId;

    /**
     * custName is held next to custId but never looked up from it, so updating one leaves the
     * other stale.
     */
    private String custName;

    private String contractNo;

    private String stkId;

    private String stkName;

    private String uomId;

    private String projId;

    private String userId;

    private String empId;

    private String deptId;

    private String remark;

    /**
     * Attributes 1 and 3 each have a code and a separately stored name; the name is not derived
     * from the code, and the class holds no attribute 2, 4 or 5.
     */
    private String stkattr1;

    private String stkattr1Name;

    private String stkattr3;

    private String stkattr3Name;

    /**
     * storeId is a plain String with no link to locId checked here.
     */
    private String storeId;

    /**
     * The quantities numbered 01 to 16 are separate BigDecimals that may each be null; totalling
     * them with add throws NullPointerException on a null unless the null is treated as zero
     * first.
     */
    private BigDecimal stkattr01Qty;

    private BigDecimal stkattr02Qty;

    private BigDecimal stkattr03Qty;

    private BigDecimal stkattr04Qty;

    private BigDecimal stkattr05Qty;

    private BigDecimal stkattr06Qty;

    private BigDecimal stkattr07Qty;

    private BigDecimal stkattr08Qty;

    private BigDecimal stkattr09Qty;

    private BigDecimal stkattr10Qty;

    private BigDecimal stkattr11Qty;

    private BigDecimal stkattr12Qty;

    private BigDecimal stkattr13Qty;

    private BigDecimal stkattr14Qty;

    private BigDecimal stkattr15Qty;

    private BigDecimal stkattr16Qty;

    /**
     * stkQty is stored on its own and not recomputed, so after setting stkattr02Qty to 4 it still
     * holds its previous value.
     */
    private BigDecimal stkQty;

    /**
     * srcCode, srcDocId, srcLocId, srcRecKey and srcLineRecKey are set independently, so a partly
     * filled src group is possible.
     */
    private String srcCode;

    private String srcDocId;

    private String srcLocId;

    private BigDecimal srcRecKey;

    /**
     * srcLineRecKey has the same type as srcRecKey, so swapping the two compiles and goes
     * undetected.
     */
    private BigDecimal srcLineRecKey;

    public TrnGfgrFromGwosleeve() {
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

    public Character getOrderType() {
        return orderType;
    }

    public void setOrderType(Character orderType) {
        this.orderType = orderType;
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

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStkattr1() {
        return stkattr1;
    }

    public void setStkattr1(String stkattr1) {
        this.stkattr1 = stkattr1;
    }

    public String getStkattr1Name() {
        return stkattr1Name;
    }

    public void setStkattr1Name(String stkattr1Name) {
        this.stkattr1Name = stkattr1Name;
    }

    public String getStkattr3() {
        return stkattr3;
    }

    public void setStkattr3(String stkattr3) {
        this.stkattr3 = stkattr3;
    }

    public String getStkattr3Name() {
        return stkattr3Name;
    }

    public void setStkattr3Name(String stkattr3Name) {
        this.stkattr3Name = stkattr3Name;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public BigDecimal getStkattr01Qty() {
        return stkattr01Qty;
    }

    /**
     * The quantity setters keep the passed BigDecimal itself; BigDecimal is immutable, so the
     * shared reference cannot change later.
     */
    public void setStkattr01Qty(BigDecimal stkattr01Qty) {
        this.stkattr01Qty = stkattr01Qty;
    }

    public BigDecimal getStkattr02Qty() {
        return stkattr02Qty;
    }

    public void setStkattr02Qty(BigDecimal stkattr02Qty) {
        this.stkattr02Qty = stkattr02Qty;
    }

    public BigDecimal getStkattr03Qty() {
        return stkattr03Qty;
    }

    public void setStkattr03Qty(BigDecimal stkattr03Qty) {
        this.stkattr03Qty = stkattr03Qty;
    }

    public BigDecimal getStkattr04Qty() {
        return stkattr04Qty;
    }

    public void setStkattr04Qty(BigDecimal stkattr04Qty) {
        this.stkattr04Qty = stkattr04Qty;
    }

    public BigDecimal getStkattr05Qty() {
        return stkattr05Qty;
    }

    public void setStkattr05Qty(BigDecimal stkattr05Qty) {
        this.stkattr05Qty = stkattr05Qty;
    }

    public BigDecimal getStkattr06Qty() {
        return stkattr06Qty;
    }

    public void setStkattr06Qty(BigDecimal stkattr06Qty) {
        this.stkattr06Qty = stkattr06Qty;
    }

    public BigDecimal getStkattr07Qty() {
        return stkattr07Qty;
    }

    public void setStkattr07Qty(BigDecimal stkattr07Qty) {
        this.stkattr07Qty = stkattr07Qty;
    }

    public BigDecimal getStkattr08Qty() {
        return stkattr08Qty;
    }

    public void setStkattr08Qty(BigDecimal stkattr08Qty) {
        this.stkattr08Qty = stkattr08Qty;
    }

    public BigDecimal getStkattr09Qty() {
        return stkattr09Qty;
    }

    public void setStkattr09Qty(BigDecimal stkattr09Qty) {
        this.stkattr09Qty = stkattr09Qty;
    }

    public BigDecimal getStkattr10Qty() {
        return stkattr10Qty;
    }

    public void setStkattr10Qty(BigDecimal stkattr10Qty) {
        this.stkattr10Qty = stkattr10Qty;
    }

    public BigDecimal getStkattr11Qty() {
        return stkattr11Qty;
    }

    public void setStkattr11Qty(BigDecimal stkattr11Qty) {
        this.stkattr11Qty = stkattr11Qty;
    }

    public BigDecimal getStkattr12Qty() {
        return stkattr12Qty;
    }

    public void setStkattr12Qty(BigDecimal stkattr12Qty) {
        this.stkattr12Qty = stkattr12Qty;
    }

    public BigDecimal getStkattr13Qty() {
        return stkattr13Qty;
    }

    public void setStkattr13Qty(BigDecimal stkattr13Qty) {
        this.stkattr13Qty = stkattr13Qty;
    }

    public BigDecimal getStkattr14Qty() {
        return stkattr14Qty;
    }

    public void setStkattr14Qty(BigDecimal stkattr14Qty) {
        this.stkattr14Qty = stkattr14Qty;
    }

    public BigDecimal getStkattr15Qty() {
        return stkattr15Qty;
    }

    public void setStkattr15Qty(BigDecimal stkattr15Qty) {
        this.stkattr15Qty = stkattr15Qty;
    }

    public BigDecimal getStkattr16Qty() {
        return stkattr16Qty;
    }

    public void setStkattr16Qty(BigDecimal stkattr16Qty) {
        this.stkattr16Qty = stkattr16Qty;
    }

    public BigDecimal getStkQty() {
        return stkQty;
    }

    /**
     * setStkQty accepts zero, negative or null without checking.
     */
    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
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

    /**
     * The last setter, like the others, only stores its argument and triggers no recalculation of
     * other fields.
     */
    public void setSrcLineRecKey(BigDecimal srcLineRecKey) {
        this.srcLineRecKey = srcLineRecKey;
    }
}
