/*
 * Sets a bean's name property from STKATTR3_DTL, looking up the stkattr3 value under the
 * STKATTR3_ID that STKMAS records for the stock id captured by initialize. Nothing is queried
 * unless both that id and the source value are non-empty; a found row supplies NAME, otherwise the
 * target becomes "". The property names are configurable through the constructor, and the
 * resources opened in action are closed in reverse order in its finally block.
 */
package com.solrolin.app.gfgrn;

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

    public String getSourceFieldName() {
        return stkattr3FieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{nameFieldName};
    }

    public void initialize(ValueContext[] contexts) {
        // Fixed per instance: every later action uses this value until initialize runs again.
        masStkId = (String) ValueContextUtility.findValue(contexts, masStkIdFieldName);
    }

    public void action(Object targetObject, ValueContext[] contexts) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            final String stkattr3 = (String) PropertyUtils.getProperty(targetObject, stkattr3FieldName);
            String name = "";

            if (masStkId == null || masStkId.length() == 0 || stkattr3 == null || stkattr3.length() == 0) {
                return;
            } else {
                con = LocalPersistence.getSharedConnection();
                // The subquery ties the detail row to the stock's own STKATTR3_ID, so the same
                // stkattr3 code under another id is not matched.
                ps = con.prepareStatement("SELECT NAME FROM STKATTR3_DTL WHERE STKATTR3 = ? AND STKATTR3_ID   = " +
                        "(SELECT STKATTR3_ID FROM STKMAS WHERE STK_ID = ?)", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                ps.setObject(1, stkattr3);
                ps.setObject(2, masStkId);
                rs = ps.executeQuery();
                if (rs.next()) {
                    name = rs.getString(1);
                }
                final Map fieldMap = PropertyUtils.describe(targetObject);

                if (fieldMap.containsKey(nameFieldName)) {
                    PropertyUtils.setProperty(targetObject, nameFieldName, name);
                }

            }
        } catch (Throwable ex) {
            // A non-String source value or any SQL error ends here before setProperty, so the bean
            // is left as it was.
            LOG.error("error in action", ex);
        } finally {
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(con);
        }
    }

    public void cleanup() {
    }

    public CustomizeStkattr3AutomatorMasstkId(String stkattr3FieldName, String nameFieldName) {
        this.stkattr3FieldName = stkattr3FieldName;
        this.nameFieldName = nameFieldName;
    }

    public CustomizeStkattr3AutomatorMasstkId() {
        // Relies on field initializers having run before this body.
        stkattr3FieldName = STKATTR3;
        nameFieldName = NAME;
    }
    private static final Log LOG = LogFactory.getLog(CustomizeStkattr3AutomatorMasstkId.class);
    private final String STKATTR3 = "stkattr3";
    private final String NAME = "name";
    protected final String stkattr3FieldName;
    protected final String nameFieldName;
    private final String masStkIdFieldName = "stkId";
    private String masStkId;
}
