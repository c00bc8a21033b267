/*
 * Immutable value context holding the appCode, charset, locId, orgId and userId an application is
 * opened with. Each value can be read through its getter or through getContextValue with the
 * matching VALUE_ID key, and getConextName reports the class's fully qualified name as the context
 * name.
 */
package com.bririren.framework;

public class ApplicationHome implements ValueContext {
    
    @Override
    public String getConextName() {
        return CONTEXT_NAME_APPLICATION_HOME;
    }

    @Override
    public Object getContextValue(String valueId) {
        // Compares with equals on the constant, so a null or unknown valueId returns null: "orgId"
        // gives orgId, while "OrgId" gives null.
        if(VALUE_ID_APP_CODE.equals(valueId)) {
            return appCode;
        }
        if(VALUE_ID_CHARSET.equals(valueId)) {
            return charset;
        }
        if(VALUE_ID_LOC_ID.equals(valueId)) {
            return locId;
        }
        if(VALUE_ID_ORG_ID.equals(valueId)) {
            return orgId;
        }
        if(VALUE_ID_USER_ID.equals(valueId)) {
            return userId;
        }
        return null;
    }

    /**
     * Class.getName yields com.bririren.framework.ApplicationHome here.
     */
    public static final String CONTEXT_NAME_APPLICATION_HOME = ApplicationHome.class.getName();
    public static final String VALUE_ID_CHARSET = "charset";
    public static final String VALUE_ID_APP_CODE = "appCode";
    public static final String VALUE_ID_ORG_ID = "orgId";
    public static final String VALUE_ID_LOC_ID = "locId";
    public static final String VALUE_ID_USER_ID = "userId";
    private final String appCode;
    private final String charset;
    private final String locId;
    private final String orgId;
    private final String userId;
    
    public ApplicationHome(String appCode, String charset, String locId, String orgId, String userId) {
        this.appCode = appCode;
        this.charset = charset;
        this.locId = locId;
        this.orgId = orgId;
        this.userId = userId;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getCharset() {
        return charset;
    }

    public String getLocId() {
        return locId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getUserId() {
        return userId;
    }    
}
