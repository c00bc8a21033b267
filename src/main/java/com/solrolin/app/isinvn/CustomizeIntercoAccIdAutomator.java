/*
 * Fills in an account name on a bean whenever its account id changes, by reading NAME from the
 * CSACCMAS row that matches the account id, the bean's intercoOrgId and the account type as
 * CS_FLG. The framework asks getSourceFieldName for the triggering field and getTargetFieldNames
 * for the field it may update. It calls initialize with the value contexts, then action for each
 * change. The id, name and type property names come from the constructor, while the org property
 * is always intercoOrgId.
 */
package com.solrolin.app.isinvn;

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

class CustomizeIntercoAccIdAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeIntercoAccIdAutomator.class);
    private final String intercoOrgIdFieldName = "intercoOrgId";
    // default field names
    private final String ACC_ID = "accId";
    private final String ACC_NAME = "accName";
    private final String ACC_TYPE = "accType";
    // actual field name
    private final String accIdFieldName;
    private final String accNameFieldName;
    private final String accTypeFieldName;
    private ApplicationHome applicationHome;

    public CustomizeIntercoAccIdAutomator() {
        accIdFieldName = ACC_ID;
        accNameFieldName = ACC_NAME;
        accTypeFieldName = ACC_TYPE;
    }

    /**
     * Lets beans that use other property names for id, name and type reuse the same lookup; the
     * org property name cannot be changed this way.
     */
    public CustomizeIntercoAccIdAutomator(String accId, String accName, String accType) {
        accIdFieldName = accId;
        accNameFieldName = accName;
        accTypeFieldName = accType;
    }

    public String getSourceFieldName() {
        return accIdFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{accNameFieldName,};
    }

    public void initialize(ValueContext[] valueContexts) {
        applicationHome = ValueContextUtility.findApplicationHome(valueContexts);
    }

    public void action(Object target, ValueContext[] valueContexts) {
        Connection cn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String tempAccId;
            String tempNewOrgId;
            String accType;

            tempAccId = (String) PropertyUtils.getProperty(target, accIdFieldName);
            tempNewOrgId = (String) PropertyUtils.getProperty(target, intercoOrgIdFieldName);
            accType = PropertyUtils.getProperty(target, accTypeFieldName).toString();
            // A null or empty account id returns before any connection is taken, leaving the name
            // as it was; the finally block still runs with all three resources null.
            if (tempAccId == null || tempAccId.length() == 0) {
                return;
            }
            cn = LocalPersistence.getSharedConnection();
            ps = cn.prepareStatement(
                "SELECT * FROM CSACCMAS WHERE CS_ID = ? AND ORG_ID = ? AND CS_FLG = ?",
                ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            ps.setObject(1, tempAccId);
            ps.setObject(2, tempNewOrgId);
            ps.setObject(3, accType);
            rs = ps.executeQuery();


            // Only the first matching row is read; with no row the name property keeps its old
            // value rather than being cleared.
            if (rs.next()) {
                Map description = PropertyUtils.describe(target);
                String tempAddName = rs.getString("NAME");
                // The name is written only if the bean exposes that property, so beans without it
                // are left untouched.
                if (description.containsKey(accNameFieldName)) {
                    PropertyUtils.setProperty(target, accNameFieldName, tempAddName);
                }

                return;
            }
            return;

        } catch (Throwable ex) {
            // Any failure, including a reflection error for a property the bean lacks, is logged
            // and swallowed so the edit carries on.
            LOG.error("error in action", ex);
        } finally {
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(cn);
        }
    }

    public void cleanup() {
    }
}
