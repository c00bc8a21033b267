/*
 * Derives a bean's tax rate and default account from its taxId for the current organization. The
 * initialize method must run before action, because action reads the application home and document
 * date that initialize stores. action gets the rate through a shared query utility and the account
 * through a direct query on EP_TAX. Failures are logged rather than thrown, so a bean may end up
 * only partly updated.
 */
package com.solrolin.app.sinvn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.LocalPersistence;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeOtherTaxIdAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeOtherTaxIdAutomator.class);
    /**
     * These are the bean property names: taxId is read as the source, and taxRate and accId are
     * written as targets.
     */
    private final String taxIdFieldName = "taxId";
    private final String accIdFieldName = "accId";
    private final String taxRateFieldName = "taxRate";
    private final String docDateFieldName = "docDate";
    private ApplicationHome applicationHome;
    /**
     * This is set in initialize. When it is null, no rate is looked up, but the account query
     * still runs.
     */
    private Date docDate;

    @Override
    public String getSourceFieldName() {
        return taxIdFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {
        return new String[]{
                    taxRateFieldName, accIdFieldName
                };
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        applicationHome = ValueContextUtility.findApplicationHome(valueContexts);
        docDate = (Date) ValueContextUtility.findValue(valueContexts, docDateFieldName);
    }

    @Override
    public void action(Object bean, ValueContext[] valueContexts) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // The property map is used only to check that taxRate and accId exist before setting
            // them, so a bean lacking either property simply skips that field.
            Map beanProperty = PropertyUtils.describe(bean);
            String sql = "";
            String orgId = applicationHome.getOrgId();
            String taxId = (String) PropertyUtils.getProperty(bean, taxIdFieldName);
            String accId = (String) PropertyUtils.getProperty(bean, accIdFieldName);
            // A null or empty tax id skips both lookups and leaves the bean unchanged.
            if (taxId != null && taxId.length() != 0) {
                BigDecimal taxRate = null;
                if (orgId != null && taxId != null && taxId.length() != 0 && docDate != null) {
                    taxRate = EpbCommonQueryUtility.getTaxRate(orgId, taxId, docDate);
                }
                // A null rate leaves any existing taxRate in place rather than clearing it.
                if (beanProperty.containsKey(taxRateFieldName) && taxRate != null) {
                    PropertyUtils.setProperty(bean, taxRateFieldName, taxRate);
                }
                // default the account from the tax master only when none is set yet
                conn = LocalPersistence.getSharedConnection();
                sql = "SELECT ACC_ID FROM EP_TAX WHERE TAX_ID = ? AND ORG_ID = ?";
                ps = conn.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                ps.setObject(1, taxId);
                ps.setObject(2, orgId);
                rs = ps.executeQuery();
                // Only the first matching row is read. When no row matches, or ACC_ID is null,
                // accId is left as it is.
                if (rs.next()) {
                    if ((accId == null || accId.length() == 0) && rs.getString(1) != null) {
                        if (beanProperty.containsKey(accIdFieldName)) {
                            PropertyUtils.setProperty(bean, accIdFieldName, rs.getString(1));
                        }
                    }
                }
            }

        } catch (Throwable ex) {
            // Any failure, such as an SQL error or a missing property, is logged and swallowed, so
            // a rate already set stays even if the account lookup fails.
            LOG.error("error in action", ex);
        } finally {
            // Resources are released in reverse order of acquisition on both the success and the
            // failure path.
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(conn);
        }
    }

    @Override
    public void cleanup() {
    }
}
