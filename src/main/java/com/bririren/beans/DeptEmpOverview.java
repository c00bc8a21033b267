/*
 * Holds one employee row as a serializable bean: a public no-argument constructor and a
 * getter/setter pair per field, with no validation or defaults, so each field is null until set.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * An employee of a department, as MYDEPT shows it under the department (view DEPT_EMP_OVERVIEW over EP_EMP).
 */
public class DeptEmpOverview implements Serializable {

    /**
     * This key is a BigInteger, while Approval and DocComment use BigDecimal keys, so passing a
     * key between them needs a conversion.
     */
    private BigInteger recKey;
    private String orgId;
    private String deptId;
    private String empId;
    private String name;
    private String userId;
    /**
     * Null is possible here, and unboxing it to char throws NullPointerException.
     */
    private Character statusFlg;

    public DeptEmpOverview() {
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

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }
}
