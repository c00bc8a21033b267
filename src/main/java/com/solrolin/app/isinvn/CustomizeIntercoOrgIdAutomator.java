/*
 * Clears the fields that depend on the intercompany organisation whenever intercoOrgId changes, so
 * a location, account, account name or expense account picked for the old organisation does not
 * linger. action reads the bean's property map once and writes an empty string to each of the four
 * target properties the bean actually has. No database access is involved, and initialize only
 * records the ApplicationHome.
 */
package com.solrolin.app.isinvn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;

import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeIntercoOrgIdAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeIntercoOrgIdAutomator.class);
    private final String intercoOrgIdFieldName = "intercoOrgId";
    private final String intercoLocIdFieldName = "intercoLocId";
    private final String intercoAccIdFieldName = "intercoAccId";
    private final String intercoAccNameFieldName = "intercoAccName";
    private final String intercoExpAccIdFieldName = "intercoExpAccId";
    private static final String stringEMPTY = "";
    private ApplicationHome applicationHome;

    public CustomizeIntercoOrgIdAutomator() {
    }

    public String getSourceFieldName() {
        return intercoOrgIdFieldName;
    }

    /**
     * These four names tell the framework which fields action may overwrite; they must match the
     * properties cleared below.
     */
    public String[] getTargetFieldNames() {
        return new String[]{intercoLocIdFieldName, intercoAccIdFieldName,intercoAccNameFieldName,intercoExpAccIdFieldName};
    }

    public void initialize(ValueContext[] valueContexts) {
        applicationHome = ValueContextUtility.findApplicationHome(valueContexts);
    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
            // describe lists the bean's readable properties, and each setProperty is guarded by it
            // so a bean lacking a field is skipped instead of failing.
            Map description = PropertyUtils.describe(target);
            if (description.containsKey(intercoLocIdFieldName)) {
                PropertyUtils.setProperty(target,intercoLocIdFieldName,stringEMPTY);
            }
             if (description.containsKey(intercoAccIdFieldName)) {
                PropertyUtils.setProperty(target,intercoAccIdFieldName,stringEMPTY);
            }
             if (description.containsKey(intercoAccNameFieldName)) {
                PropertyUtils.setProperty(target,intercoAccNameFieldName,stringEMPTY);
            }
              if (description.containsKey(intercoExpAccIdFieldName)) {
                PropertyUtils.setProperty(target,intercoExpAccIdFieldName,stringEMPTY);
            }
        } catch (Throwable ex) {
            // Errors are logged, not rethrown, so a failure part way through can leave some fields
            // cleared and others unchanged.
            LOG.error("error in action", ex);
        }
    }

    public void cleanup() {
    }
}
