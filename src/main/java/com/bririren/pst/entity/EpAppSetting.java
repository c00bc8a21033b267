/*
 * Holds one setting row keyed by app code, org id, location id and setting id, with the value
 * itself as a single string of up to 512 characters, read and written through plain accessors.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A setting of an app; a blank org or location applies to all, a filled one overrides it there.
 */
public class EpAppSetting implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "APP_CODE", length = 32)
    private String appCode;

    /**
     * orgId and locId accept null or any string; this class does no matching or fallback between
     * rows with and without them.
     */
    @Column(name = "ORG_ID", length = 32)
    private String orgId;

    @Column(name = "LOC_ID", length = 32)
    private String locId;

    @Column(name = "SETTING_ID", length = 64)
    private String settingId;

    /**
     * The value is always a String; a numeric or flag setting must be parsed by the caller, which
     * gets whatever text was stored, including null.
     */
    @Column(name = "SET_STRING", length = 512)
    private String setString;

    public EpAppSetting() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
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

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public String getSetString() {
        return setString;
    }

    public void setSetString(String setString) {
        this.setString = setString;
    }
}
