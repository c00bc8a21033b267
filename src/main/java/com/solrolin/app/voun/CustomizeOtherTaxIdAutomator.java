/*
 * Fills a tax line bean's rate and account from its tax id. initialize captures the application
 * home and the document date from the value contexts, and action uses both. The rate comes from
 * EpbCommonQueryUtility for the organisation, tax id and document date, and the account comes from
 * EP_TAX for the same tax id and organisation. The rate is written before the account query, so it
 * stays set even when no EP_TAX row exists. Errors are logged and swallowed, and JDBC resources
 * are closed in the finally block.
 */
package com.solrolin.app.voun;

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

class CustomizeOtherTaxIdAutomator implements Automator{
    public CustomizeOtherTaxIdAutomator(){
        
    }
    
    public String getSourceFieldName() {
        return taxIdFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[] {
            taxRateFieldName,
            accIdFieldName,
        };
    }

    public void initialize(ValueContext[] valueContexts) {
        this.applicationHome = ValueContextUtility.findApplicationHome(valueContexts);
        // docDate is read once here and reused on every action call; if no context supplies it, no
        // rate is ever looked up.
        this.docDate = (Date)ValueContextUtility.findValue(valueContexts, docDateFieldName);
    }

    public void action(Object bean, ValueContext[] valueContexts) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try {
            Map pm = PropertyUtils.describe(bean);
            
            String orgId = applicationHome.getOrgId();
            String currentTaxId = (String)PropertyUtils.getProperty(bean, taxIdFieldName);
            // The current account is read before any change so that a value the user already
            // entered is not replaced.
            String currentAccId = (String)PropertyUtils.getProperty(bean, accIdFieldName);
            
            if (currentTaxId == null || currentTaxId.length() == 0) {
                return;
            }
            
            BigDecimal taxRate = null; 
            // The rate lookup needs all of organisation, tax id and document date; when one is
            // missing, taxRate stays null and the bean's rate is left as is.
            if (orgId != null && currentTaxId != null && currentTaxId.length() != 0 && docDate != null) {
                taxRate = EpbCommonQueryUtility.getTaxRate(orgId, currentTaxId, docDate);
            }
                        
            // A found rate always overwrites the bean's rate, unlike the account, which is only
            // filled when empty.
            if (pm.containsKey(taxRateFieldName) && taxRate!= null) {
                PropertyUtils.setProperty(bean, taxRateFieldName, taxRate);
            }  
            
            conn = LocalPersistence.getSharedConnection();     
            // Unlike the employee lookup, this query requires an exact organisation match, so rows
            // with no organisation are not considered.
            stmt = conn.prepareStatement(
                    "SELECT ACC_ID FROM EP_TAX WHERE TAX_ID = ? AND ORG_ID = ?",
                    ResultSet.TYPE_FORWARD_ONLY,
                    ResultSet.CONCUR_READ_ONLY);
            
            stmt.setObject(1, currentTaxId);
            stmt.setObject(2, orgId);
            rs = stmt.executeQuery();
            // With no EP_TAX row the method ends here, leaving any rate already set at 164 in
            // place.
            if (!rs.next()) {
                return;
            }
            
            // The account is set only when the bean's account is null or empty and the tax row has
            // a non-null ACC_ID.
            if ((currentAccId == null || currentAccId.length() == 0) && rs.getString(1) != null) {
                if (pm.containsKey(accIdFieldName)) {
                    PropertyUtils.setProperty(bean, accIdFieldName, rs.getString(1));
                }
            }
                            
        } catch (Throwable ex) {
            LOG.error("error in action", ex);
        } finally {
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(stmt);
            LocalPersistence.closeConnection(conn);
        }
    }

    public void cleanup() {
    }
    
    private static final Log LOG = LogFactory.getLog(CustomizeOtherTaxIdAutomator.class);
    private final String taxIdFieldName = "taxId";
    private final String accIdFieldName = "accId";
    private final String taxRateFieldName = "taxRate";
    private final String docDateFieldName = "docDate";
    private ApplicationHome applicationHome;
    private Date docDate;
}
