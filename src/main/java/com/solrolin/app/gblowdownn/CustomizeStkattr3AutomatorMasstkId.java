/*
 * Fills a name property on the bean with the label of a third stock attribute code, scoped to the
 * stock whose id the value contexts supply. initialize reads that stock id once under the key
 * stkId, and every later action call reuses it until initialize runs again. action reads the code
 * from the bean and queries STKATTR3_DTL under the attribute id held on the stock's STKMAS row. It
 * writes the first NAME, or an empty string when nothing matches.
 */
package com.solrolin.app.gblowdownn;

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

class CustomizeStkattr3AutomatorMasstkId implements Automator {
    
    private static final Log LOG = LogFactory.getLog(CustomizeStkattr3AutomatorMasstkId.class);
    
    /**
     * Bean property read as the attribute code; also reported to callers as the source field.
     */
    protected final String stkattr3FieldName;
    protected final String nameFieldName;
    private final String masStkIdFieldName = "stkId";
    
    private String masStkId;
    
    
    public CustomizeStkattr3AutomatorMasstkId(String STKATTR3, String NAME) {
        this.stkattr3FieldName = STKATTR3;
        this.nameFieldName = NAME;
    }
    public CustomizeStkattr3AutomatorMasstkId() {
        this.stkattr3FieldName = "stkattr3";
        this.nameFieldName = "name";
    }
    
    public String getSourceFieldName() {
        return stkattr3FieldName;
    }
    
    public String[] getTargetFieldNames() {
        return new String[]{this.nameFieldName};
    }
    
    public void initialize(ValueContext[] contexts) {
        // action is skipped for every bean while this lookup has produced null or an empty string.
        this.masStkId = (String) ValueContextUtility.findValue(contexts, this.masStkIdFieldName);
    }
    
    public void action(Object obj, ValueContext[] contexts)
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try
        {
            String stkattr3 = (String) PropertyUtils.getProperty(obj, stkattr3FieldName);
            String name = "";
            
            
            if (masStkId == null || masStkId.length() == 0 || stkattr3 == null || stkattr3.length() == 0)
            {
                return;
            }
            
            conn = LocalPersistence.getSharedConnection();
            
            // If the stock has no master row the subquery returns NULL and no detail row can
            // match. For example, code S with stock B7 yields the NAME of the S detail under B7's
            // attribute id, if present.
            String sql = "SELECT NAME FROM STKATTR3_DTL WHERE STKATTR3 = ? AND STKATTR3_ID   " +
                "= (SELECT STKATTR3_ID FROM STKMAS WHERE STK_ID = ?)";
            pstmt = conn.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            pstmt.setObject(1, stkattr3);
            pstmt.setObject(2, masStkId);
            rs = pstmt.executeQuery();
            
            if (rs.next())
            {
                name = rs.getString(1);
            }
            
            Map description = PropertyUtils.describe(obj);
            
            // Beans lacking the name property are skipped, since setProperty would fail for them.
            if (description.containsKey(this.nameFieldName))
            {
                PropertyUtils.setProperty(obj, this.nameFieldName, name);
            }
        }
        catch (Throwable th)
        {
            // Errors are logged and not rethrown; if the failure came before setProperty, the name
            // property keeps its previous value.
            LOG.error("error in action", th);
        }
        finally
        {
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(pstmt);
            LocalPersistence.closeConnection(conn);
        }
    }
    
    public void cleanup()
    {
    }
}
