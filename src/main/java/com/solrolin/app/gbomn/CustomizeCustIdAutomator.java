/*
 * Fills a bean's customer-name property from the CUSTOMER table whenever its customer id property
 * is processed. The framework learns the property pair from getSourceFieldName and
 * getTargetFieldNames, calls initialize to capture the ApplicationHome, and then calls action for
 * each bean. action depends on initialize having run, because the organisation id in the query
 * comes from that stored home. A blank id clears the name, a matching row copies NAME across, and
 * any failure is logged rather than thrown.
 */
package com.solrolin.app.gbomn;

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

public class CustomizeCustIdAutomator implements Automator {

    public String getSourceFieldName() {
        return this.custIdFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{
                    this.custNameFieldName
                };
    }

    public void initialize(ValueContext[] aValueContexts) {
        applicationHome = ValueContextUtility.findApplicationHome(aValueContexts);
    }

    public void action(Object aBean, ValueContext[] aValueContexts) {


        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // A missing custId property or a non-String value throws here; the catch below logs it
            // and the bean is left unchanged.
            String custId = (String) PropertyUtils.getProperty(aBean, this.custIdFieldName);//customers choosed
            String orgId = applicationHome.getOrgId();//user's orgId
            // describe yields the bean's readable property names, so the name is only set on beans
            // that actually expose custName.
            Map fieldMap = PropertyUtils.describe(aBean);
            // An empty selection clears the name to null rather than leaving a stale one, e.g.
            // custId "" wipes a previously looked-up custName.
            if (custId == null || custId.length() == 0) {

                if (fieldMap.containsKey(this.custNameFieldName)) {
                    PropertyUtils.setProperty(aBean, this.custNameFieldName, null);
                }
                return; // Does not have cus_ID?
            }
            connection = LocalPersistence.getSharedConnection();

            final String sql = "SELECT * "
                    + "FROM CUSTOMER "
                    + "WHERE CUST_ID = ? "
                    + "AND ORG_ID = ?";
            ps = connection.prepareStatement(sql,
                    ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            ps.setObject(1, custId);
            // Filtering on orgId as well means the same CUST_ID under another organisation is not
            // matched.
            ps.setObject(2, orgId);

            rs = ps.executeQuery();

            // With no row the name keeps whatever value it had; with several rows only the first
            // is used.
            if (!rs.next()) {
                return; // customer not found
            }

            String custName = rs.getString("NAME");
            if (fieldMap.containsKey(this.custNameFieldName)) {
                PropertyUtils.setProperty(
                        aBean,
                        this.custNameFieldName,
                        custName);
            }

        } catch (Throwable thr) {
            // Catching Throwable keeps a lookup failure from reaching the caller, so it only
            // appears in the log.
            LOG.error("error in action", thr);
        } finally {
            // The finally block also runs on the early returns, so handles not yet opened are
            // passed here as null.
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(connection);
        }
    }

    public void cleanup() {
    }
    private static final Log LOG = LogFactory.getLog(CustomizeCustIdAutomator.class);
    private final String custIdFieldName = "custId";
    private final String custNameFieldName = "custName";
    private ApplicationHome applicationHome;
}
