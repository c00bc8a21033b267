/*
 * Resolves the display name of a first stock attribute code for the stock named in the value
 * contexts and writes it to a name property on the bean. initialize has to run before action,
 * because it captures the stock id under the context key stkId and action returns while that id is
 * null. action reads the bean's attribute code and picks the STKATTR1_DTL row under the attribute
 * id stored on that stock's STKMAS row. It then stores the first NAME found. The two-argument
 * constructor lets a caller choose other property names for the code and the name.
 */
package com.solrolin.app.gblowdownn;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.LocalPersistence;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeStkattr1AutomatorMasstkId implements Automator {
    
    private static final Log LOG = LogFactory.getLog(CustomizeStkattr1AutomatorMasstkId.class);
    
    protected final String stkattr1FieldName;
    protected final String nameFieldName;
    private final String masStkIdFieldName = "stkId";
    
    /**
     * Null until initialize runs; action does nothing while it is null or empty.
     */
    private String masStkId;
    
    
    public CustomizeStkattr1AutomatorMasstkId(String STKATTR1, String NAME) {
        this.stkattr1FieldName = STKATTR1;
        this.nameFieldName = NAME;
    }
    public CustomizeStkattr1AutomatorMasstkId() {
        this.stkattr1FieldName = "stkattr1";
        this.nameFieldName = "name";
    }
    
    public String getSourceFieldName() {
        return stkattr1FieldName;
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
            String stkattr1 = (String) PropertyUtils.getProperty(obj, stkattr1FieldName);
            // Default result: when no detail row matches, the name property is overwritten with an
            // empty string rather than left as it was.
            String name = "";
            BigDecimal stkattr1Id = null;
            
            
            if (masStkId == null || masStkId.length() == 0 || stkattr1 == null || stkattr1.length() == 0)
            {
                return;
            }
            
            conn = LocalPersistence.getSharedConnection();
            
            // The subquery takes the attribute id from the stock's master row; if no STKMAS row
            // exists it yields NULL, the equality matches nothing and name stays empty. For
            // example, code RED with stock A100 returns the NAME of the RED detail under A100's
            // attribute id.
            String sql = "SELECT NAME FROM STKATTR1_DTL WHERE STKATTR1 = ? AND STKATTR1_ID = (SELECT STKATTR1_ID " +
                "FROM STKMAS WHERE STK_ID = ?)";
            pstmt = conn.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            pstmt.setObject(1, stkattr1);
            pstmt.setObject(2, masStkId);
            rs = pstmt.executeQuery();
            
            if (rs.next())
            {
                name = rs.getString(1);
            }
            
            Map description = PropertyUtils.describe(obj);
            
            if (description.containsKey(this.nameFieldName))
            {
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
