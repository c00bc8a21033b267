/*
 * Fills in a record's tax rate and account id once its tax id is set. initialize captures the
 * application home and the document date from the value contexts, and each later action call uses
 * them. The rate is looked up for the organisation, tax id and date. The account id is read from
 * EP_TAX over the shared connection.
 */
package com.solrolin.app.nrinn;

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
    //Field Name
    private final String taxIdFieldName = "taxId";
    private final String accIdFieldName = "accId";
    private final String taxRateFieldName = "taxRate";
    private final String docDateFieldName = "docDate";
    
    private ApplicationHome applicationHome;
    /**
     * Captured once in initialize and reused by every action call; while it is null, no rate
     * lookup happens.
     */
    private Date docDate;
        
    CustomizeOtherTaxIdAutomator() {
    }
    
    @Override
    public String getSourceFieldName() {
        return taxIdFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {
        // The rate is set before the account id, in this order.
        return new String[]{taxRateFieldName, accIdFieldName};
    }

    @Override
    public void initialize(ValueContext[] vcs) {
        applicationHome = ValueContextUtility.findApplicationHome(vcs);
        docDate = (Date) ValueContextUtility.findValue(vcs, docDateFieldName);
     }

    @Override
    public void action(Object o, ValueContext[] vcs) {
        Connection con = null;
        PreparedStatement pStmt = null;
        ResultSet resultSet = null;
        try {
            // The property map is used only to check that the bean has a target property before
            // setting it, so beans without one are skipped rather than failing.
            Map propertiesMap = PropertyUtils.describe(o);

            final String orgId = applicationHome.getOrgId();
            final String taxId = (String) PropertyUtils.getProperty(o, this.taxIdFieldName);
            final String accId = (String) PropertyUtils.getProperty(o, this.accIdFieldName);
            BigDecimal taxRate = null;
            // A blank tax id leaves the bean unchanged and opens no connection.
            if (taxId == null || taxId.length() == 0) {
                return;
            }
            if (orgId != null && taxId != null && taxId.length() != 0 && docDate != null) {
                taxRate = EpbCommonQueryUtility.getTaxRate(orgId, taxId, docDate);
            }
            // The rate is written only when the lookup returned one, so an existing rate is never
            // cleared.
            if (propertiesMap.containsKey(this.taxRateFieldName) && taxRate != null) {
                PropertyUtils.setProperty(o, this.taxRateFieldName, taxRate);
            }
            con = LocalPersistence.getSharedConnection();
            pStmt = con.prepareStatement(
                    "SELECT ACC_ID FROM EP_TAX WHERE TAX_ID = ? AND ORG_ID = ?",
                    ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            pStmt.setObject(1, taxId);
            pStmt.setObject(2, orgId);
            resultSet = pStmt.executeQuery();
            // With no matching EP_TAX row the account id is left as it is; only the first row is
            // read.
            if (!resultSet.next()){
                return;
            }
            // Fills the account id only when it is blank, keeping any value already entered.
            if ((accId == null || accId.length() == 0) && resultSet.getString(1) != null
                    && propertiesMap.containsKey(accIdFieldName)) {
                PropertyUtils.setProperty(o, accIdFieldName, resultSet.getString(1));
            }
        } catch (Throwable ex) {
            // Any failure, reflection errors included, is logged and swallowed, so action never
            // throws; a rate set earlier stays set.
            LOG.error("error in action", ex);
        } finally {
            // Runs on the early returns as well, releasing the result set, statement and
            // connection in the reverse order they were opened.
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(pStmt);
            LocalPersistence.closeConnection(con);
        }
    }

    @Override
    public void cleanup() {
    }
}
