/*
 * Fills in a document line's tax rate and tax account when its tax id changes, acting as an
 * automator whose source field is the tax id. `initialize` picks up the application home and
 * document date from the parent value contexts, and `action` relies on those captured values.
 * `action` first sets the rate from a common query utility, then reads the tax's account from the
 * EP_TAX table on the shared connection.
 */
package com.solrolin.app.scrnn;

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
     * Captured once per `initialize`, so `action` must run after it and sees the date from that
     * moment.
     */
    private Date docDate;
    
    public String getSourceFieldName() {
        return taxIdFieldName;
    }
    
    public String[] getTargetFieldNames() {
        return new String[] {taxRateFieldName, accIdFieldName};
    }
    
    public void initialize(ValueContext[] parents) {
        applicationHome = ValueContextUtility.findApplicationHome(parents);
        docDate = (Date) ValueContextUtility.findValue(parents, docDateFieldName);
    }
    
    public void action(Object target, ValueContext[] parents) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rst = null;
        try {
            // The property map is used only to check that the target has a property before setting
            // it, so beans lacking `taxRate` or `accId` are skipped quietly.
            Map describe = PropertyUtils.describe(target);
            String orgId = applicationHome.getOrgId();
            String taxId = (String) PropertyUtils.getProperty(target, taxIdFieldName);
            String accId = (String) PropertyUtils.getProperty(target, accIdFieldName);
            // With a blank tax id nothing on the target changes.
            if (taxId == null || taxId.length() == 0) {
                return;
            }
            // A missing org, tax or date, or a null rate, leaves the existing `taxRate` as it is.
            BigDecimal taxRate = (orgId == null || taxId == null || taxId.length() == 0 || docDate == null)
                    ? null : EpbCommonQueryUtility.getTaxRate(orgId, taxId, docDate);
            if (describe.containsKey(taxRateFieldName) && taxRate != null) {
                PropertyUtils.setProperty(target, taxRateFieldName, taxRate);
            }
            conn = LocalPersistence.getSharedConnection();
    		pstmt = conn.prepareStatement("SELECT ACC_ID " +
    							"FROM EP_TAX " +
    							"WHERE TAX_ID = ? AND ORG_ID = ?" ,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
    		pstmt.setObject(1,taxId);
    		pstmt.setObject(2,orgId);
    		rst = pstmt.executeQuery();
    		// When no EP_TAX row matches, `accId` stays as it was, though `taxRate` may already
    		// have been set above.
    		if(!rst.next()) return;
            // An account the user already entered is kept; only a null or empty `accId` is filled.
            if (accId == null || accId.length() == 0) {
                if (rst.getString(1) != null) {
	                if (describe.containsKey(accIdFieldName)) {
	                	PropertyUtils.setProperty(target, accIdFieldName, rst.getString(1));
	                }
                }
            }
        } catch (Throwable t) {
            // Failures are logged and not rethrown, so any property set before the failure stays
            // set.
            LOG.error("error in action", t);
        } finally {
			LocalPersistence.closeResultSet(rst);
			LocalPersistence.closeStatement(pstmt);
			LocalPersistence.closeConnection(conn);
        }
        
    }
    
    public void cleanup() {
    }
}
