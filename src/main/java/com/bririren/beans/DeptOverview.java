/*
 * Holds one department row as a serializable bean: a public no-argument constructor and a
 * getter/setter pair per field, with no validation, defaults or derived values, so each field is
 * null until set.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * A department with its head count, as MYDEPT shows it (view DEPT_OVERVIEW over EP_DEPT and EP_EMP).
 */
public class DeptOverview implements Serializable {

    /**
     * This key is a BigInteger, while empCount is a BigDecimal, and neither converts to the other
     * without an explicit call.
     */
    private BigInteger recKey;
    private String orgId;
    private String deptId;
    private String name;
    private String empId;
    private Character statusFlg;
    /**
     * Compare head counts with compareTo, because BigDecimal equals also checks scale: 5 and 5.0
     * are unequal under equals, but compareTo returns 0.
     */
    private BigDecimal empCount;
    private String remark;

    public DeptOverview() {
    }

    public BigInteger getRecKey() {
        return recKey;
    }

    public void setRecKey(BigInteger recKey) {
        this.recKey = recKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    /**
     * This returns null when the count was never set, so arithmetic on the result needs a null
     * check first.
     */
    public BigDecimal getEmpCount() {
        return empCount;
    }

    public void setEmpCount(BigDecimal empCount) {
        this.empCount = empCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
