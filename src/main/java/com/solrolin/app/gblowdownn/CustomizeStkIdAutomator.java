/*
 * Fills a bean's stock name, model and language-name properties from the stock master table, keyed
 * by the bean's stkId property. getSourceFieldName and getTargetFieldNames declare stkId as the
 * input and the three descriptive properties as outputs. initialize only stores the application
 * home found among the contexts. action reads the id, looks up the STKMAS row over the shared
 * connection and copies NAME, MODEL and NAME_LANG into whichever targets the bean exposes.
 */
package com.solrolin.app.gblowdownn;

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

class CustomizeStkIdAutomator implements Automator {
    
    private static final Log LOG = LogFactory.getLog(CustomizeStkIdAutomator.class);
        
    public CustomizeStkIdAutomator() {
    }
    
    public String getSourceFieldName() {
        return stkIdFieldName;
    }
    
    public String[] getTargetFieldNames() {
        // Same order in which action copies the columns; a target is written only if the bean
        // actually has that property.
        return new String[]{this.stkNameFieldName, this.stkModelFieldName, this.stkNameLangFieldName};
    }
    
    public void initialize(final ValueContext[] contexts) {
        this.applicationHome = ValueContextUtility.findApplicationHome(contexts);
    }
    
    public void action(Object obj, ValueContext[] contexts) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rsMas = null;
        
        try {
            String stkId = (String) PropertyUtils.getProperty(obj, stkIdFieldName);
            // describe yields a map keyed by the bean's readable property names, used below to
            // skip targets the bean lacks rather than have setProperty throw for them.
            Map description = PropertyUtils.describe(obj);
            
            // A null or empty id returns at once and leaves the targets unchanged; conn, pstmt and
            // rsMas are all still null when the finally block runs.
            if (stkId==null || stkId.length()==0 ) {                
                   return;
                }            
                        
               conn = LocalPersistence.getSharedConnection();
               
               String sqlMas = "SELECT * FROM STKMAS WHERE STK_ID = ?";
               pstmt = conn.prepareStatement(sqlMas, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);            
               pstmt.setObject(1, stkId);
               rsMas = pstmt.executeQuery();
               
               // Only the first matching row is used; with no row the bean keeps its existing
               // name, model and language-name values.
               if (rsMas.next()) {
                   
                   String stkName = rsMas.getString("NAME");
                   
                   if(description.containsKey(stkNameFieldName)) {
                               PropertyUtils.setProperty(obj,stkNameFieldName, stkName);                               
                           }
                   

                   String stkModel = rsMas.getString("MODEL");
                   
                   if(description.containsKey(stkModelFieldName)){
                       PropertyUtils.setProperty(obj,stkModelFieldName, stkModel);
                   }
                   
                   String stkNameLang = rsMas.getString("NAME_LANG");
                   
                   if(description.containsKey(stkNameLangFieldName)){
                       PropertyUtils.setProperty(obj,stkNameLangFieldName, stkNameLang);
                   }
               }                
                        
        } catch (Throwable th) {
            // Any failure, reflection errors included, is logged and not rethrown, so the bean may
            // be left with only some targets updated.
            LOG.error("error in action", th);
        } finally {
            // Released in the reverse of the order they were obtained.
            LocalPersistence.closeResultSet(rsMas);
            LocalPersistence.closeStatement(pstmt);
            LocalPersistence.closeConnection(conn);
        }
    }
    
    public void cleanup() {
    }
    
    
    
    private final String stkIdFieldName = "stkId";
    private final String stkNameFieldName = "stkName";
    private final String stkModelFieldName = "stkModel";
    private final String stkNameLangFieldName = "stkNameLang";
    private ApplicationHome applicationHome;
}
