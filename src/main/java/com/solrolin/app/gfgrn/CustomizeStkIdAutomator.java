/*
 * Fills a bean's stock description fields from the STKMAS table using its stkId property. action
 * reads stkId, fetches the matching row over the shared local connection, and copies NAME, MODEL
 * and NAME_LANG into stkName, stkModel and stkNameLang, skipping any of these the bean lacks. An
 * empty or unknown stkId leaves the bean untouched, and failures are logged rather than thrown.
 */
package com.solrolin.app.gfgrn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.LocalPersistence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeStkIdAutomator implements Automator {

    public String getSourceFieldName() {
        return stkIdFieldName;
    }

    /**
     * Every property action may write; each is written only when the bean exposes it.
     */
    public String[] getTargetFieldNames() {
        return new String[]{stkNameFieldName, stkModelFieldName, stkNameLangFieldName};
    }

    public void initialize(ValueContext[] contexts) {
        applicationHome = ValueContextUtility.findApplicationHome(contexts);
    }

    public void action(Object targetObject, ValueContext[] contexts) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            final String stkId = (String) PropertyUtils.getProperty(targetObject, stkIdFieldName);
            // describe gives a map keyed by the bean's readable property names; below it serves
            // only as a membership test, so a missing target is skipped instead of making
            // setProperty throw.
            final Map fieldMap = PropertyUtils.describe(targetObject);
            // Null or "" returns before any connection opens; the finally block still runs, with
            // con, ps and rs all null.
            if (stkId == null || stkId.length() == 0) {
                return;
            } else {
                con = LocalPersistence.getSharedConnection();
                ps = con.prepareStatement("SELECT * FROM STKMAS WHERE STK_ID = ?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                ps.setObject(1, stkId);
                rs = ps.executeQuery();
                // No row for this id: the target fields keep their previous values. Otherwise only
                // the first row is read.
                if (!rs.next()) {
                    return;
                } else {
                    final String stkName = rs.getString("NAME");
                    if (fieldMap.containsKey(stkNameFieldName)) {
                        PropertyUtils.setProperty(targetObject, stkNameFieldName, stkName);
                    }
                    final String stkModel = rs.getString("MODEL");
                    if (fieldMap.containsKey(stkModelFieldName)) {
                        PropertyUtils.setProperty(targetObject, stkModelFieldName, stkModel);
                    }
                    final String stkNameLang = rs.getString("NAME_LANG");
                    if (fieldMap.containsKey(stkNameLangFieldName)) {
                        PropertyUtils.setProperty(targetObject, stkNameLangFieldName, stkNameLang);
                    }
                    return;
                }
            }
        } catch (Throwable ex) {
            // Throwable covers a non-String stkId, a bad property and SQL errors alike; values set
            // before a failure stay set.
            LOG.error("error in action", ex);
        } finally {
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(con);
        }
    }

    public void cleanup() {
    }
    private static final Log LOG = LogFactory.getLog(CustomizeStkIdAutomator.class);
    private final String stkIdFieldName = "stkId";
    private final String stkNameFieldName = "stkName";
    private final String stkModelFieldName = "stkModel";
    private final String stkNameLangFieldName = "stkNameLang";
    private ApplicationHome applicationHome;
}
