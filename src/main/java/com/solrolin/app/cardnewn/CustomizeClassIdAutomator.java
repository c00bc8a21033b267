/*
 * Reacts to a change of classId on a bean. It reads the class id, looks up POS_VIP_CLASS rows for
 * it under the home org or with no org, and writes the first row's vipDisc into the bean.
 * initialize and cleanup do nothing, and every failure is only logged.
 */
package com.solrolin.app.cardnewn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosVipClass;

import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * When the VIP class changes, the application takes the class's discount (the home
 * organisation's class first, then a shared one); an unknown or empty class clears it.
 */
class CustomizeClassIdAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeClassIdAutomator.class);
    private final String classIdFieldName = "classId";
    private final String vipDiscFieldName = "vipDisc";

    public String getSourceFieldName() {
        return classIdFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{vipDiscFieldName};
    }

    public void initialize(ValueContext[] vcs) {
    }

    public void action(Object o, ValueContext[] vcs) {
        try {
            // The org id comes from the application home among the value contexts passed to
            // action.
            ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(vcs);
            String classId = (String) PropertyUtils.getProperty(o, classIdFieldName);
            // A null or empty classId skips the query. The CASE ranks a home-org row 1 and a row
            // with null or empty org 2, so index 0 prefers the org's own class; the org id is
            // bound twice, once for each placeholder.
            List<Object> posVipClasses = classId == null || classId.length() == 0 ? null : LocalPersistence.getResultList(PosVipClass.class,
                    "SELECT * FROM POS_VIP_CLASS WHERE CLASS_ID = ? AND (ORG_ID = ? OR ORG_ID IS NULL OR ORG_ID = '') ORDER BY (CASE WHEN ORG_ID = ? THEN 1 ELSE 2 END)",
                    new Object[]{classId, applicationHome.getOrgId(), applicationHome.getOrgId()});
            // No matching row sets vipDisc to null.
            PropertyUtils.setProperty(o, vipDiscFieldName, posVipClasses == null || posVipClasses.isEmpty() ? null : ((PosVipClass) posVipClasses.get(0)).getVipDisc());
        } catch (Throwable throwable) {
            LOG.error("error in action", throwable);
        }
    }

    @Override
    public void cleanup() {
    }
}
