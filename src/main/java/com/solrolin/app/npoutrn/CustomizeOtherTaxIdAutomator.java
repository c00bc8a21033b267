/*
 * Fills in a tax rate and an account id on a bean whenever its tax id is set. initialize must run
 * first, because it captures the application home and the document date that action relies on.
 * action looks up the rate for the org, tax id and date, then queries EP_TAX for the account id,
 * writing each value only when the bean has that property. Failures are logged, not thrown, and
 * the result set, statement and connection go to the close helpers on every path.
 */
package com.solrolin.app.npoutrn;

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
    /**
     * If this is null, the rate lookup is skipped and the bean's rate is left unchanged.
     */
    private Date docDate;

    @Override
    public String getSourceFieldName() {
        return taxIdFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {
        return new String[]{taxRateFieldName, accIdFieldName};
    }

    @SuppressWarnings("ValueOfIncrementOrDecrementUsed")
    @Override
    public void initialize(ValueContext[] contexts) {
        this.applicationHome = ValueContextUtility.findApplicationHome(contexts);
        this.docDate = (Date) ValueContextUtility.findValue(contexts, docDateFieldName);
    }

    @SuppressWarnings({"unchecked", "ValueOfIncrementOrDecrementUsed"})
    @Override

    public void action(final Object bean, ValueContext[] contexts) {
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;

        try {
            // The map is used only to test which properties the bean exposes, so a bean lacking
            // taxRate or accId is skipped for that field.
            Map properties = PropertyUtils.describe(bean);
            String orgId = applicationHome.getOrgId();
            String taxId = (String) PropertyUtils.getProperty(bean, taxIdFieldName);
            String accId = (String) PropertyUtils.getProperty(bean, accIdFieldName);
            BigDecimal taxRate = null;

            // A null or empty tax id returns before any query, and the finally block then closes
            // only nulls.
            if (taxId == null || taxId.length() == 0) return;
            if (orgId != null && taxId != null && taxId.length() != 0 && docDate != null) {
                taxRate = EpbCommonQueryUtility.getTaxRate(orgId, taxId, docDate);
            }
            if (properties.containsKey(taxRateFieldName)) {
                // A null rate leaves the existing value in place rather than clearing it.
                if (taxRate != null) {
                    PropertyUtils.setProperty(bean, taxRateFieldName, taxRate);
                }
            }


//fetch accId
            conn = LocalPersistence.getSharedConnection();
            pStmt = conn.prepareStatement("SELECT ACC_ID FROM EP_TAX WHERE TAX_ID = ? AND ORG_ID = ?",
                ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            pStmt.setObject(1, taxId);
            pStmt.setObject(2, orgId);
            rs = pStmt.executeQuery();
            if (rs.next()) {
                // The account is filled only when the bean's accId is blank, so a value already
                // present is kept; only the first matching row is read.
                if (accId == null || accId.length() == 0) {
                    if (rs.getString(1) != null) {
                        if (properties.containsKey(accIdFieldName)) {
                            PropertyUtils.setProperty(bean, accIdFieldName, rs.getString(1));
                        }
                    }
                }
            } else {
                return;
            }

        } catch (Throwable t) {
            // The rate may already have been written when a later step fails.
            LOG.error("error in action", t);
        } finally {
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(pStmt);
            LocalPersistence.closeConnection(conn);
        }
    }

    @Override
    public void cleanup() {
    }
}
