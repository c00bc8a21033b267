/*
 * Holds one pack row naming an app by id, reference id and code, plus a 256-character name, each
 * field bound to its column by @Column and reached through plain getters and setters.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * One app of a pack (the menu a user sees), with its menu id and name in that pack.
 */
public class EpAppPack implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * PACK_ID and APP_ID are both 32-character strings; the class keeps no uniqueness rule, so the
     * same pair can appear in several instances.
     */
    @Column(name = "PACK_ID", length = 32)
    private String packId;

    @Column(name = "APP_ID", length = 32)
    private String appId;

    @Column(name = "REF_APP_ID", length = 32)
    private String refAppId;

    @Column(name = "APP_CODE", length = 32)
    private String appCode;

    /**
     * appName is stored here independently of EpApp.appName, so updating one object does not
     * change the other.
     */
    @Column(name = "APP_NAME", length = 256)
    private String appName;

    public EpAppPack() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRefAppId() {
        return refAppId;
    }

    public void setRefAppId(String refAppId) {
        this.refAppId = refAppId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
