/*
 * Fills an employee bean's department fields from its employee id. initialize stores the
 * application home, and action reads the organisation from it, so initialize must run before
 * action. action looks up EP_EMP on a shared connection and takes the first row returned. deptId
 * is overwritten with any non-empty department found, while budgetDeptId is only filled when it is
 * still empty. Any failure is logged and swallowed, and the result set, statement and connection
 * are closed in that order.
 */
package com.solrolin.app.voun;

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

class CustomizeEmpIdAutomator implements Automator{
    public CustomizeEmpIdAutomator(){
        
    }
    
    public String getSourceFieldName() {
        return empIdFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[] {
            deptIdFieldName,
            budgetDeptIdFieldName,
        };
    }

    public void initialize(ValueContext[] valueContexts) {
        this.applicationHome = ValueContextUtility.findApplicationHome(valueContexts);
    }

    /**
     * Returns with the bean unchanged when the organisation or employee id is empty, or when no
     * EP_EMP row matches.
     */
    public void action(Object bean, ValueContext[] valueContexts) {        
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // The property map is used only to test which target properties the bean has, so beans
            // without deptId or budgetDeptId are skipped rather than failing on set.
            Map pm = PropertyUtils.describe(bean);
            
            String orgId = applicationHome.getOrgId();
            String currentDeptId = null;
            String currentEmpId = (String)PropertyUtils.getProperty(bean, empIdFieldName);
            
            if (orgId == null || orgId.length() == 0 || 
                    currentEmpId == null || currentEmpId.length() == 0) {
                return;
            }
            
            conn = LocalPersistence.getSharedConnection();     
            // records of the current organisation come before shared ones
            stmt = conn.prepareStatement(
                    "SELECT DEPT_ID FROM EP_EMP WHERE EMP_ID = ? AND (ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ?) ORDER BY (CASE WHEN ORG_ID = ? THEN 1 ELSE 2 END) ASC",
                    ResultSet.TYPE_FORWARD_ONLY,
                    ResultSet.CONCUR_READ_ONLY);
            stmt.setObject(1, currentEmpId);
            stmt.setObject(2, orgId);
            // The organisation is bound twice, once for the filter and once for the CASE ordering.
            stmt.setObject(3, orgId);
            rs = stmt.executeQuery();
            if (!rs.next()) {
                return;
            }
            currentDeptId = rs.getString(1);
                              
            if (pm.containsKey(deptIdFieldName) && (currentDeptId != null && currentDeptId.length() != 0)) {
                PropertyUtils.setProperty(bean, deptIdFieldName, currentDeptId);
            }
            
            String budgetDeptId = (String)PropertyUtils.getProperty(bean, budgetDeptIdFieldName);
            // An existing budget department is kept; only a null or empty one takes the employee's
            // department.
            if (pm.containsKey(budgetDeptIdFieldName) && (currentDeptId != null && currentDeptId.length() != 0) && 
                    (budgetDeptId == null || budgetDeptId.length() == 0)) {
                PropertyUtils.setProperty(bean, budgetDeptIdFieldName, currentDeptId);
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
    
    private static final Log LOG = LogFactory.getLog(CustomizeEmpIdAutomator.class);
    private final String empIdFieldName = "empId";
    private final String orgIdFieldName = "orgId";
    private final String deptIdFieldName = "deptId";
    private final String budgetDeptIdFieldName = "budgetDeptId";
    private ApplicationHome applicationHome;
    
}
