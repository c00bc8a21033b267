/*
 * Fills an entity's stkattr4Name from the STKATTR4_DTL table. It matches the row whose STKATTR4
 * and STKATTR4_ID equal the entity's own stkattr4 and stkattr4Id properties. Both keys are read
 * from the entity on each action call, so the only state kept between entities is the application
 * home captured in initialize. Failures are logged and swallowed, and the result set, statement
 * and connection are closed on every path.
 */
package com.solrolin.app.gbomn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.LocalPersistence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CustomizeStkattr4Automator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeStkattr4Automator.class);
    private final String stkattr4FieldName = "stkattr4";
    private final String stkattr4NameFieldName = "stkattr4Name";
    private final String stkattr4IdFieldName = "stkattr4Id";
    private ApplicationHome applicationHome;

    public String getSourceFieldName() {
        return stkattr4FieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{stkattr4NameFieldName};
    }

    public void initialize(ValueContext[] valueContexts) {
        applicationHome = ValueContextUtility.findApplicationHome(valueContexts);
    }

    public void action(Object entity, ValueContext[] valueContexts) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            String name = "";
            // Both keys must be non-empty Strings; a property that is absent or of another type
            // throws, ends in the catch block, and leaves the entity unchanged.
            String stkattr4Id = (String) PropertyUtils.getProperty(entity, stkattr4IdFieldName);
            String stkattr4 = (String) PropertyUtils.getProperty(entity, stkattr4FieldName);
            //If invalid data comes from the master or detail tables, then return
            if (stkattr4Id == null || stkattr4Id.length() == 0 ||
                    stkattr4 == null || stkattr4.length() == 0) {
                // Returning here skips the query, so the target keeps whatever value it had; it is
                // not cleared.
                return;
            }
            connection = LocalPersistence.getSharedConnection();
            preparedStatement = connection.prepareStatement("SELECT NAME FROM STKATTR4_DTL WHERE STKATTR4 = ? AND STKATTR4" + "_ID  = ?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            preparedStatement.setObject(1, stkattr4);
            preparedStatement.setObject(2, stkattr4Id);
            resultSet = preparedStatement.executeQuery();
            // Extra rows are ignored; with no matching row, name stays empty, so stkattr4Name is
            // set to an empty string.
            if (resultSet.next()) {
                name = resultSet.getString(1);
            }
            
            // The property is checked against the entity's described properties, so beans lacking
            // stkattr4Name are left untouched instead of raising an error.
            if (PropertyUtils.describe(entity).containsKey(stkattr4NameFieldName)) {
                PropertyUtils.setProperty(entity, stkattr4NameFieldName, name);
            }
        } catch (Throwable th) {
            LOG.error("error in action", th);
        } finally {
            // Resources are released in reverse order of creation; any that were never opened are
            // still null here.
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(preparedStatement);
            LocalPersistence.closeConnection(connection);
        }
    }

    public void cleanup() {
    }
}
