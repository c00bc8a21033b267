/*
 * Holds one application name for one character set, keyed by app code and charset, in a
 * serializable bean whose fields map to named columns of up to 64 characters. The accessors store
 * and return values unchanged, and the bean does not check that an app code has only one name per
 * charset.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * The name of an application in one character set.
 */
public class Epappcharset implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "APP_CODE", length = 64)
    private String appCode;

    @Column(name = "CHARSET", length = 64)
    private String charset;

    @Column(name = "APP_NAME", length = 64)
    private String appName;

    public Epappcharset() {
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

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
