/*
 * Looks up a type code for the bean's optId and writes its first character into optType.
 * initialize must run before action, because action reads the ApplicationHome stored there to
 * choose the organisation; without one the ORG_ID parameter is bound as null. action reads optId
 * as a bean property, queries through a shared connection, and closes the result set, statement
 * and connection in finally.
 */
package com.solrolin.app.gcostn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.LocalPersistence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Fills the operation type of the bean from the OPTMAS row of its optId in the user's
 * organisation. An empty optId clears the type; an unknown one leaves it as it is.
 */
class CustomizeOptIdAutomator implements Automator {

    /**
     * Returns the same property name that action reads, so the two stay in step.
     */
    public String getSourceFieldName() {
        return this.optIdFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{this.optTypeFieldName};
    }

    public void initialize(ValueContext[] aValueContexts) {
        applicationHome = ValueContextUtility.findApplicationHome(aValueContexts);
    }

    public void action(Object aBean, ValueContext[] aValueContexts) {
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String optId = (String) PropertyUtils.getProperty(aBean, this.optIdFieldName);
            if (optId == null || optId.length() == 0) {
                PropertyUtils.setProperty(aBean, this.optTypeFieldName, null);
                return;
            }
            connection = LocalPersistence.getSharedConnection();
            ps = connection.prepareStatement("SELECT OPT_TYPE FROM OPTMAS WHERE OPT_ID = ? AND ORG_ID = ?",
                    ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            ps.setObject(1, optId);
            // The lookup is scoped to the organisation, so the same optId can map to different
            // types in different organisations.
            ps.setObject(2, applicationHome == null ? null : applicationHome.getOrgId());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return;
            }
            String optType = rs.getString(1);
            // Only the first character is kept: a type of "MX" stores 'M', and a null or empty
            // column stores null.
            PropertyUtils.setProperty(aBean, this.optTypeFieldName,
                    optType == null || optType.length() == 0 ? null : Character.valueOf(optType.charAt(0)));
        } catch (Throwable thr) {
            // Any failure is logged here and not rethrown, such as a bean without these properties
            // or a non-String optId; optType then keeps its old value.
            LOG.error("error in action", thr);
        } finally {
            // These closes also run after the early returns, because those returns sit inside the
            // try.
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(connection);
        }
    }

    public void cleanup() {
    }
    private static final Log LOG = LogFactory.getLog(CustomizeOptIdAutomator.class);
    private final String optIdFieldName = "optId";
    private final String optTypeFieldName = "optType";
    private ApplicationHome applicationHome;
}
