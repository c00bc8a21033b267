/*
 * Looks up the name of a second stock attribute code for the stock identified in the value
 * contexts and writes it onto the bean. initialize captures the stock id from the contexts under
 * stkId, so it must run before action. action takes the bean's attribute code and finds the
 * STKATTR2_DTL row whose id is the one stored on that stock's STKMAS row. It assigns the first
 * NAME to the name property when the bean has one.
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

class CustomizeStkattr2AutomatorMasstkId implements Automator {
    
    private static final Log LOG = LogFactory.getLog(CustomizeStkattr2AutomatorMasstkId.class);
    
    protected final String stkattr2FieldName;
    protected final String nameFieldName;
    private final String masStkIdFieldName = "stkId";
    
    private String masStkId;
    
    
    /**
     * Maps the code and the name to caller-chosen bean properties; the no-argument form uses
     * stkattr2 and name.
     */
    public CustomizeStkattr2AutomatorMasstkId(String STKATTR2, String NAME) {
        this.stkattr2FieldName = STKATTR2;
        this.nameFieldName = NAME;
    }
    public CustomizeStkattr2AutomatorMasstkId() {
        this.stkattr2FieldName = "stkattr2";
        this.nameFieldName = "name";
    }
    
    public String getSourceFieldName() {
        return stkattr2FieldName;
    }
    
    public String[] getTargetFieldNames() {
        return new String[]{this.nameFieldName};
    }
    
    public void initialize(ValueContext[] contexts) {
        this.masStkId = (String) ValueContextUtility.findValue(contexts, this.masStkIdFieldName);
    }
    
    public void action(Object obj, ValueContext[] contexts)
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try
        {
            String stkattr2 = (String) PropertyUtils.getProperty(obj, stkattr2FieldName);
            // Stays empty when no detail row matches, so a missing match blanks the name property
            // instead of keeping the old value.
            String name = "";
            
            
            // Both the context stock id and the bean's code must be non-empty; otherwise the
            // target is left untouched and no connection is opened.
            if (masStkId == null || masStkId.length() == 0 || stkattr2 == null || stkattr2.length() == 0)
            {
                return;
            }
            
            conn = LocalPersistence.getSharedConnection();
            
            String sql = "SELECT NAME FROM STKATTR2_DTL WHERE STKATTR2 = ? AND STKATTR2_ID = (SELECT STKATTR2_ID " +
                "FROM STKMAS WHERE STK_ID = ?)";
            pstmt = conn.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            pstmt.setObject(1, stkattr2);
            pstmt.setObject(2, masStkId);
            rs = pstmt.executeQuery();
            
            if (rs.next())
            {
                name = rs.getString(1);
            }
            
            Map description = PropertyUtils.describe(obj);
            
            if (description.containsKey(this.nameFieldName))
            {
                // Checked against the describe map so a bean without this property is skipped
                // instead of raising an error from setProperty.
                PropertyUtils.setProperty(obj, this.nameFieldName, name);
            }
        }
        catch (Throwable th)
        {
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
