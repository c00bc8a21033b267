/*
 * Resolves a second stock attribute's name from STKATTR2_DTL using an id fixed for the whole
 * instance. initialize pulls stkattr2Id out of the value contexts and stores it. Each action then
 * pairs that stored id with the bean's stkattr2 value to find NAME, and writes it to the bean's
 * name property. Calling action before initialize, or with no such context value, leaves the field
 * null, and action returns without touching the bean.
 */
package com.solrolin.app.gbomn;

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

class CustomizeStkattr2AutomatorMasstkattr2Id implements Automator {

    public String getSourceFieldName() {
        return this.stkattr2FieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{
                    this.nameFieldName
                };
    }

    public void initialize(ValueContext[] aValueContexts) {
        // Read once here rather than per bean, so a later change to the context value is not seen
        // by action.
        masStkattr2Id = (String)ValueContextUtility.findValue(aValueContexts, masStkattr2IdFieldName);
    }

    public void action(Object aBean, ValueContext[] aValueContexts) {


        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            
            String stkattr2 = (String) PropertyUtils.getProperty(aBean, this.stkattr2FieldName);//stkattr2 choosed
            // Both the cached id and the bean's attribute must be non-empty; the bean's own
            // stkattr2Id, if it has one, is ignored.
            if (masStkattr2Id == null || masStkattr2Id.length() == 0 || stkattr2 == null || stkattr2.length() == 0) {
                return; // Does not have stkattr2ID?
            }
            conn = LocalPersistence.getSharedConnection();

             String sql = "SELECT NAME FROM " +
                            "STKATTR2_DTL" +
                            " WHERE STKATTR2 = ? AND STKATTR2_ID  = ?";                                  
            ps = conn.prepareStatement(sql,
                    ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            ps.setObject(1, stkattr2);
            ps.setObject(2, masStkattr2Id);
            
            
            // An unmatched pair writes "" to name.
            String value="";

            rs = ps.executeQuery();

            if (rs.next()) {
                value  = rs.getString(1);
            }

          

            Map fieldMap = PropertyUtils.describe(aBean);
            // Writes only when the bean exposes a name property, which here is the generic "name",
            // not stkattr2Name.
            if (fieldMap.containsKey(this.nameFieldName)) {
                PropertyUtils.setProperty(
                        aBean,
                        this.nameFieldName,
                        value);
            }

        } catch (Throwable thr) {
            // Failures, including a non-String stkattr2, stop at this catch and are only logged.
            LOG.error("error in action", thr);
        } finally {
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(conn);
        }
    }

    public void cleanup() {
    }
    private static final Log LOG = LogFactory.getLog(CustomizeStkattr2AutomatorMasstkattr2Id.class);
    private final String stkattr2FieldName = "stkattr2";
    private final String nameFieldName = "name";
    private final String masStkattr2IdFieldName = "stkattr2Id";
    private String masStkattr2Id;
}
