/*
 * Holds the charset, app code, org, location and user an application runs under, plus an employee
 * id and a department id, as plain mutable properties. The copying constructor takes the first
 * five from an ApplicationHome and leaves emp and dept null. WOBATCHN then passes the object to
 * EpbApplicationUtility.initializeApplicationHomeVariable before handing it to its defaults
 * applier.
 */
package com.solrolin.epbbns.bean;

import com.bririren.framework.ApplicationHome;

/**
 * The home of an old-style application: charset, app code, org, location and user it runs
 * under, plus the user's employee and department (filled by
 * EpbApplicationUtility.initializeApplicationHomeVariable).
 */
public class ApplicationHomeVariable {

    private String homeCharset;
    private String homeAppCode;
    private String homeOrgId;
    private String homeLocId;
    private String homeUserId;
    private String homeEmpId;
    private String homeDeptId;

    /**
     * Every field starts null, and callers set them through the setters.
     */
    public ApplicationHomeVariable() {
    }

    /**
     * Values are read once, so later changes to the ApplicationHome are not seen here. A null
     * argument throws NullPointerException on the first getter call.
     */
    public ApplicationHomeVariable(ApplicationHome applicationHome) {
        homeCharset = applicationHome.getCharset();
        homeAppCode = applicationHome.getAppCode();
        homeOrgId = applicationHome.getOrgId();
        homeLocId = applicationHome.getLocId();
        homeUserId = applicationHome.getUserId();
    }

    public String getHomeCharset() {
        return homeCharset;
    }

    public void setHomeCharset(String homeCharset) {
        this.homeCharset = homeCharset;
    }

    public String getHomeAppCode() {
        return homeAppCode;
    }

    public void setHomeAppCode(String homeAppCode) {
        this.homeAppCode = homeAppCode;
    }

    public String getHomeOrgId() {
        return homeOrgId;
    }

    public void setHomeOrgId(String homeOrgId) {
        this.homeOrgId = homeOrgId;
    }

    public String getHomeLocId() {
        return homeLocId;
    }

    public void setHomeLocId(String homeLocId) {
        this.homeLocId = homeLocId;
    }

    public String getHomeUserId() {
        return homeUserId;
    }

    public void setHomeUserId(String homeUserId) {
        this.homeUserId = homeUserId;
    }

    public String getHomeEmpId() {
        return homeEmpId;
    }

    public void setHomeEmpId(String homeEmpId) {
        this.homeEmpId = homeEmpId;
    }

    public String getHomeDeptId() {
        return homeDeptId;
    }

    public void setHomeDeptId(String homeDeptId) {
        this.homeDeptId = homeDeptId;
    }
}
