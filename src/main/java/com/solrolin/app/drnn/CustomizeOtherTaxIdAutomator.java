/*
 * Fills in a bean's tax rate and, when its account is empty, its account, both derived from the
 * bean's tax id. initialize must run before action, since it caches the application home and the
 * document date that every action call then reads. action looks up the rate for the org, tax id
 * and date, then reads the tax master row for the same tax id and org over a shared connection.
 * Each value is written only when the bean has that property.
 */
package com.solrolin.app.drnn;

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
    private final String taxIdFieldName = "taxId";
    private final String accIdFieldName = "accId";
    private final String taxRateFieldName = "taxRate";
    private final String docDateFieldName = "docDate";
    private ApplicationHome applicationHome;
    private Date docDate;

    @Override
    public String getSourceFieldName() {
        return this.taxIdFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {
        return new String[]{this.taxRateFieldName, this.accIdFieldName};
    }

    @Override
    public void initialize(ValueContext[] vcs) {
        this.applicationHome = ValueContextUtility.findApplicationHome(vcs);
        // The date is captured once here, so all later action calls use this same date until
        // initialize runs again.
        this.docDate = (Date) ValueContextUtility.findValue(vcs, this.docDateFieldName);
    }

    @Override
    public void action(Object bean, ValueContext[] vcs) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {

            // The property map is used only to check that a target property exists before setting
            // it.
            Map beanPropMap = PropertyUtils.describe(bean);
            String orgId = applicationHome.getOrgId();
            String taxId = (String) PropertyUtils.getProperty(bean, this.taxIdFieldName);
            String accId = (String) PropertyUtils.getProperty(bean, this.accIdFieldName);
            // An empty or null tax id leaves both targets untouched and skips both queries.
            if (taxId == null || taxId.length() == 0) {
                return;
            }

            BigDecimal taxRate = null;

            // Without an org or a document date, taxRate stays null and the bean keeps its current
            // rate.
            if (
                    orgId != null
                    && taxId != null && taxId.length() != 0
                    && docDate != null) {
                taxRate = EpbCommonQueryUtility.getTaxRate(orgId, taxId, docDate);
            }

            if (beanPropMap.containsKey(this.taxRateFieldName) && taxRate != null) {
                PropertyUtils.setProperty(bean, this.taxRateFieldName, taxRate);
            }

            // default the account from the tax master when the bean has none
            con = LocalPersistence.getSharedConnection();
            ps = con.prepareStatement("SELECT ACC_ID FROM EP_TAX WHERE TAX_ID = ? AND ORG_ID = ?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            ps.setObject(1, taxId);
            ps.setObject(2, orgId);
            rs = ps.executeQuery();
            // With no matching tax row, the account is left as is, but a rate set above stays set.
            if (!rs.next()) {
                return;
            }

            // An existing account is never overwritten, and a null ACC_ID never clears one.
            if (
                    (accId == null || accId.length() == 0)
                    && rs.getString(1) != null) {
                if (beanPropMap.containsKey(this.accIdFieldName)) {
                    PropertyUtils.setProperty(bean, this.accIdFieldName, rs.getString(1));
                }
            }

        } catch (Throwable th) {
            // Failures are only logged, so the caller sees no error, and a rate may already be
            // written when the account query fails.
            LOG.error("error in action", th);
        } finally {
            // Resources are released in the reverse order of opening.
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(con);
        }
    }

    @Override
    public void cleanup() {
    }
}
