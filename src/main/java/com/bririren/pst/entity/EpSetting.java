/*
 * Pairs a setting ID with its value string in a serializable bean. Fields map to named columns,
 * and the accessors pass values through unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A system-wide setting, read by BusinessUtility.getSetting.
 */
public class EpSetting implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "SETTING_ID", length = 64)
    private String settingId;

    /**
     * The value is always held as text, up to 512 characters in the column definition; callers
     * parse numbers or flags out of it themselves.
     */
    @Column(name = "SET_STRING", length = 512)
    private String setString;

    public EpSetting() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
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
