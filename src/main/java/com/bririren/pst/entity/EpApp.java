/*
 * Holds one application row as String and Character fields mapped to columns by @Column, where the
 * length values give the String column sizes used for schema generation while the setters accept
 * strings of any length.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * An application of the menu; APP_TYPE 'G' marks a group, INTERNAL and SYS_FLG 'Y' mark internal and system apps.
 */
public class EpApp implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * APP_CODE and APP_ID are separate 32-character columns set independently; no setter derives
     * one from the other.
     */
    @Column(name = "APP_CODE", length = 32)
    private String appCode;

    @Column(name = "APP_ID", length = 32)
    private String appId;

    /**
     * refAppId holds only an id string, not a reference to another EpApp object.
     */
    @Column(name = "REF_APP_ID", length = 32)
    private String refAppId;

    @Column(name = "APP_NAME", length = 256)
    private String appName;

    /**
     * The single-letter codes use the Character wrapper so an unset column can be null; unboxing
     * getAppType(), getInternal() or getSysFlg() into a char throws NullPointerException when the
     * value is null.
     */
    @Column(name = "APP_TYPE")
    private Character appType;

    @Column(name = "APP_URL", length = 512)
    private String appUrl;

    @Column(name = "IMG_URL", length = 512)
    private String imgUrl;

    @Column(name = "INTERNAL")
    private Character internal;

    @Column(name = "SYS_FLG")
    private Character sysFlg;

    @Column(name = "HELPFILE", length = 256)
    private String helpfile;

    /**
     * The public no-argument constructor leaves every field null; a mapping layer can create the
     * object this way and fill it through the setters.
     */
    public EpApp() {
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

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Character getAppType() {
        return appType;
    }

    public void setAppType(Character appType) {
        this.appType = appType;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Character getInternal() {
        return internal;
    }

    public void setInternal(Character internal) {
        this.internal = internal;
    }

    public Character getSysFlg() {
        return sysFlg;
    }

    public void setSysFlg(Character sysFlg) {
        this.sysFlg = sysFlg;
    }

    public String getHelpfile() {
        return helpfile;
    }

    public void setHelpfile(String helpfile) {
        this.helpfile = helpfile;
    }
}
