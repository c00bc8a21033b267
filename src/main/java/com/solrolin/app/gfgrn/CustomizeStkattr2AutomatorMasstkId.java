/*
 * Resolves a stkattr2 code to its NAME from STKATTR2_DTL and stores it in the bean, scoped by the
 * stkId captured in initialize. The detail row must match both the code read from the source
 * property and the STKATTR2_ID that STKMAS records for that stock; only the first row is used.
 * Source and target property names are set by the constructor, with stkattr2 and name as defaults,
 * and errors are logged, not thrown.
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

class CustomizeStkattr2AutomatorMasstkId implements Automator {

    public String getSourceFieldName() {
        return stkattr2FieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{nameFieldName};
    }

    public void initialize(ValueContext[] contexts) {
        // Read once from the contexts; action relies on it and returns early while it is null or
        // empty.
        masStkId = (String) ValueContextUtility.findValue(contexts, masStkIdFieldName);
    }

    public void action(Object targetObject, ValueContext[] contexts) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            final String stkattr2 = (String) PropertyUtils.getProperty(targetObject, stkattr2FieldName);
            // Default kept when the query finds nothing, so a missing detail row clears the target
            // to "".
            String name = "";

            if (masStkId == null || masStkId.length() == 0 || stkattr2 == null || stkattr2.length() == 0) {
                return;
            } else {
                con = LocalPersistence.getSharedConnection();
                ps = con.prepareStatement("SELECT NAME FROM STKATTR2_DTL WHERE STKATTR2 = ? AND STKATTR2_ID = (SELECT STKATTR2_ID FROM STKMAS WHERE STK_ID = ?)", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                ps.setObject(1, stkattr2);
                ps.setObject(2, masStkId);
                rs = ps.executeQuery();
                if (rs.next()) {
                    name = rs.getString(1);
                }
                // Used to check that the target exists before setProperty, which would otherwise
                // throw for a missing property.
                final Map fieldMap = PropertyUtils.describe(targetObject);

                if (fieldMap.containsKey(nameFieldName)) {
                    PropertyUtils.setProperty(targetObject, nameFieldName, name);
                }

            }
        } catch (Throwable ex) {
            LOG.error("error in action", ex);
        } finally {
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(con);
        }
    }

    public void cleanup() {
    }

    public CustomizeStkattr2AutomatorMasstkId(String stkattr2FieldName, String nameFieldName) {
        this.stkattr2FieldName = stkattr2FieldName;
        this.nameFieldName = nameFieldName;
    }

    public CustomizeStkattr2AutomatorMasstkId() {
        // Instance field initializers have already run, so STKATTR2 and NAME are set when read
        // here.
        stkattr2FieldName = STKATTR2;
        nameFieldName = NAME;
    }
    private static final Log LOG = LogFactory.getLog(CustomizeStkattr2AutomatorMasstkId.class);
    private final String STKATTR2 = "stkattr2";
    private final String NAME = "name";
    protected final String stkattr2FieldName;
    protected final String nameFieldName;
    private final String masStkIdFieldName = "stkId";
    private String masStkId;
}
