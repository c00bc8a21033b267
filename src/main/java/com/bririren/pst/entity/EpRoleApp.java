/*
 * Links a role ID to an app code and an optional privilege ID, as a serializable bean whose fields
 * map to named columns. The accessors store and return values unchanged, so all access rules are
 * applied by the code that reads these rows.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * An app a role may open; a row with PRIV_ID grants that privilege (NEW, EDIT, DELETE, ...) of the app.
 */
public class EpRoleApp implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ROLE_ID", length = 32)
    private String roleId;

    @Column(name = "APP_CODE", length = 32)
    private String appCode;

    /**
     * May be null. The bean places no rule on which combinations of roleId, appCode and privId
     * appear, or on duplicates.
     */
    @Column(name = "PRIV_ID", length = 32)
    private String privId;

    public EpRoleApp() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getPrivId() {
        return privId;
    }

    public void setPrivId(String privId) {
        this.privId = privId;
    }
}
