/*
 * Fills in a tax rate and an account id on a target bean once its tax id is set. initialize must
 * run before action, because it caches the application home and the document date from the value
 * contexts, and action relies on both. action reads taxId and accId as bean properties and sets
 * taxRate from the rate query. It then looks up ACC_ID in EP_TAX for that tax and organisation and
 * copies it only into an empty accId. Any failure is logged and not thrown.
 */
package com.solrolin.app.rncn;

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
        return taxIdFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {
        // These are the properties action may write, taxRate first and accId second.
        return new String[] {taxRateFieldName, accIdFieldName};
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        applicationHome = ValueContextUtility.findApplicationHome(valueContexts);    
        // When docDate is null, action skips the rate lookup and leaves taxRate as it was.
        docDate = (Date) ValueContextUtility.findValue(valueContexts, docDateFieldName);
    }

    @Override
    public void action(Object target, ValueContext[] vcs) {
        
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        
        try {
            // The property map is used only to check that the target has taxRate or accId before
            // setting it, so beans without them are left alone.
            final Map targetDescribe = PropertyUtils.describe(target);
            final String orgId = applicationHome.getOrgId();
            final String taxId = (String) PropertyUtils.getProperty(target, taxIdFieldName);
            final String accId = (String) PropertyUtils.getProperty(target, accIdFieldName);
            
            // A null or empty tax id ends early, with nothing changed and no query run.
            if (taxId == null || taxId.length() == 0 ) {
                return;
            }
            
            final BigDecimal taxRate;
            if (orgId != null && taxId != null && taxId.length() != 0 && docDate != null) {
                taxRate = EpbCommonQueryUtility.getTaxRate(orgId, taxId, docDate);
            } else {
                taxRate = null;
            }
            
            // A null rate never overwrites an existing value.
            if (targetDescribe.containsKey(taxRateFieldName) && taxRate != null) {
                PropertyUtils.setProperty(target, taxRateFieldName, taxRate);
            }
            
//Acc Id
            conn = LocalPersistence.getSharedConnection();
            ps = conn.prepareStatement("SELECT ACC_ID FROM EP_TAX WHERE TAX_ID = ? AND ORG_ID = ?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            ps.setObject(1, taxId);
            ps.setObject(2, orgId);
            rset = ps.executeQuery();
            // Only the first row is read, and no match leaves accId as it was.
            if (!rset.next()) {
                return;
            }            

            // An existing value wins: accId "" with ACC_ID "A1" becomes "A1", while accId "B2"
            // stays "B2".
            if ((accId == null || accId.length() == 0) && rset.getString(1) != null) {
                if (targetDescribe.containsKey(accIdFieldName)) {
                    PropertyUtils.setProperty(target, accIdFieldName, rset.getString(1));
                }
            }
            
       } catch (Throwable ex) {
            // Any Throwable, including reflection errors, is logged and swallowed, so the caller
            // carries on.
            LOG.error("error in action", ex);
        } finally {
            // This also runs after the early returns, closing the resources in the reverse order
            // they were opened.
            LocalPersistence.closeResultSet(rset);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(conn);
        }
    }

    /**
     * No state needs releasing, since the cached fields are overwritten by the next initialize.
     */
    @Override
    public void cleanup() {
    }
}
