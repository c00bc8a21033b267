/*
 * When a target bean carries a tax id, fills in its tax rate from a rate lookup keyed by
 * organisation, tax id and document date. It also fills in its account id from the EP_TAX row for
 * that tax and organisation, but only when the bean's account id is blank. initialize must run
 * before action, since action relies on the application home and document date captured there.
 * Properties are read and written by reflection, and failures are logged rather than thrown.
 */
package com.solrolin.app.npoutn;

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
    /*----------------------------------------------------------------------------------*
     *                       CONSTANTS                                                  *
     *----------------------------------------------------------------------------------*/
    private final String taxIdFieldName = "taxId";
    private final String accIdFieldName = "accId";
    private final String taxRateFieldName = "taxRate";
    private final String docDateFieldName = "docDate";
    /*----------------------------------------------------------------------------------*
     *                       ATTRIBUTES                                                 *
     *----------------------------------------------------------------------------------*/    
    private ApplicationHome applicationHome;    
    /**
     * Read once in initialize; when null, the rate lookup is skipped but the account lookup still
     * runs.
     */
    private Date docDate;
    

    public CustomizeOtherTaxIdAutomator() {
    }

    public String getSourceFieldName() {
        return taxIdFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{taxRateFieldName, accIdFieldName};
    }

    public void initialize(ValueContext[] contexts) {
        applicationHome = ValueContextUtility.findApplicationHome(contexts);
        
        docDate = (Date) ValueContextUtility.findValue(contexts, docDateFieldName);
    }

    public void action(final Object targetObject, final ValueContext[] contexts) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try{
            // Used only as a snapshot of the bean's property names, so a target field is written
            // only if the bean exposes it.
            Map objMap = PropertyUtils.describe(targetObject);
           
            String orgId = applicationHome.getOrgId();
            String taxId = (String) PropertyUtils.getProperty(targetObject, taxIdFieldName);
            String accId = (String) PropertyUtils.getProperty(targetObject, accIdFieldName);
            
            // A blank tax id returns before any lookup, leaving both target fields as they were.
            if (taxId==null || taxId.length()==0){
                return;
            }
            
            BigDecimal taxRate = null;            
            // A null organisation id also skips the rate lookup.
            if (orgId!=null && taxId!=null && taxId.length()!=0 && docDate!=null){
                taxRate = EpbCommonQueryUtility.getTaxRate(orgId, taxId, docDate);                
            }
            
            if (objMap.containsKey(taxRateFieldName)){
                // A null rate leaves the existing rate in place instead of clearing it.
                if (taxRate!=null){
                    PropertyUtils.setProperty(targetObject, taxRateFieldName, taxRate);
                }
            }
            
            con = LocalPersistence.getSharedConnection();
            String sql = "SELECT ACC_ID FROM EP_TAX WHERE TAX_ID = ? AND ORG_ID = ?";
            ps = con.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            ps.setObject(1, taxId);
            ps.setObject(2, orgId);
            rs = ps.executeQuery();
            // With no matching row, the account id stays unchanged; the finally block still closes
            // what was opened.
            if (!rs.next()){
                return;
            }
            
           // A non-blank account id is never overwritten. For example, an empty accId with a row
           // holding ACC_ID "A1" becomes "A1".
           if(accId == null || accId.length()==0){
              if (rs.getString(1) != null){
                  if (objMap.containsKey(accIdFieldName)){
                    PropertyUtils.setProperty(targetObject, accIdFieldName, rs.getString(1));
                  }
              }
           }
        }catch(Throwable e){
            // Any failure, including a missing property or an SQL error, is logged and swallowed,
            // and any rate already set stays set.
            LOG.error("error in action", e);
        }finally{
            // Runs on the early returns too, closing resources in the reverse of the order they
            // were opened.
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(con);
        }
        
    }

    /**
     * Nothing is held between calls, so there is nothing to release.
     */
    public void cleanup() {
    }
}
