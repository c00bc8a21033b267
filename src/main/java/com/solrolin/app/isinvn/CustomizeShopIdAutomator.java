/*
 * When shopId changes, looks up the shop in POS_SHOP_MAS and copies its ORG_ID and LOC_ID onto the
 * bean's intercoOrgId and intercoLocId properties. Each call prepares its own statement on the
 * shared connection. In finally it closes the result set, the statement and the connection, in
 * that order.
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

class CustomizeShopIdAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeShopIdAutomator.class);
    private final String shopIdFieldName = "shopId";
    private final String intercoOrgIdFieldName = "intercoOrgId";
    private final String intercoLocIdFieldName = "intercoLocId";
    private ApplicationHome applicationHome;

    public CustomizeShopIdAutomator() {
    }

    public String getSourceFieldName() {
        return shopIdFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{intercoLocIdFieldName, intercoOrgIdFieldName,};
    }

    public void initialize(ValueContext[] valueContexts) {
        applicationHome = ValueContextUtility.findApplicationHome(valueContexts);
    }

    public void action(Object target, ValueContext[] valueContexts) {

        Connection cn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // The shop id is bound as it stands; unlike the account lookup, there is no early
            // return for a null or empty value.
            String shopId = (String) PropertyUtils.getProperty(target, shopIdFieldName);

            cn = LocalPersistence.getSharedConnection();
            ps = cn.prepareStatement("SELECT ORG_ID, LOC_ID FROM POS_SHOP_MAS WHERE SHOP_ID = ? ", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            ps.setObject(1, shopId);
            rs = ps.executeQuery();
            // With no row the method returns early and both intercompany fields keep their
            // previous values.
            if (rs == null || !rs.next()) {
                return;
            }
            // Columns are read by position, matching the ORG_ID, LOC_ID order of the select list;
            // only the first row is used.
            String orgId = rs.getString(1);
            String locId = rs.getString(2);

            Map description = PropertyUtils.describe(target);
            // Each field is written only if the bean has it, and a null column value is written
            // through as null.
            if (description.containsKey(intercoOrgIdFieldName)) {
                PropertyUtils.setProperty(target, intercoOrgIdFieldName, orgId);
            }

            if (description.containsKey(intercoLocIdFieldName)) {
                PropertyUtils.setProperty(target, intercoLocIdFieldName, locId);
            }
        } catch (Exception ex) {
            // Only Exception is caught here, so Errors propagate, unlike the Throwable catch in
            // the account lookup.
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
