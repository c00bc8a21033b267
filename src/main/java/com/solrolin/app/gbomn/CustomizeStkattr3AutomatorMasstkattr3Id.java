/*
 * Fills an entity's name property from the STKATTR3_DTL table. It looks up the row whose STKATTR3
 * equals the entity's stkattr3 value and whose STKATTR3_ID equals an id read once from the value
 * contexts. initialize must run before action, because the id it stores is reused by every later
 * action call on this instance. action queries through the shared connection, writes the first
 * matching NAME or an empty string, and logs any failure instead of throwing it.
 */
package com.solrolin.app.gbomn;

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

class CustomizeStkattr3AutomatorMasstkattr3Id implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeStkattr3AutomatorMasstkattr3Id.class);
    private final String stkattr3FieldName = "stkattr3";
    private final String nameFieldName = "name";
    private final String masStkattr3IdFieldName = "stkattr3Id";
    /**
     * Set by initialize and shared by all entities passed to action; while it is null or empty,
     * action returns without touching the entity.
     */
    private String masStkattr3Id;

    public String getSourceFieldName() {
        return stkattr3FieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{nameFieldName};
    }

    public void initialize(ValueContext[] valueContexts) {
        masStkattr3Id = (String) ValueContextUtility.findValue(valueContexts, masStkattr3IdFieldName);
    }

    public void action(Object entity, ValueContext[] valueContexts) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            String name = "";
            // Read by bean property access; a missing property or a non-String value throws, lands
            // in the catch block, and nothing is written.
            String stkattr3 = (String) PropertyUtils.getProperty(entity, stkattr3FieldName);
            //If invalid data comes from the master or detail tables, then return
            if (masStkattr3Id == null || masStkattr3Id.length() == 0 ||
                    stkattr3 == null || stkattr3.length() == 0) {
                return;
            }
            connection = LocalPersistence.getSharedConnection();
            preparedStatement = connection.prepareStatement("SELECT NAME FROM STKATTR3_DTL WHERE STKATTR3 = ? AND STKATTR3" + "_ID  = ?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            preparedStatement.setObject(1, stkattr3);
            preparedStatement.setObject(2, masStkattr3Id);
            resultSet = preparedStatement.executeQuery();
            // Only the first row counts; when nothing matches, name stays empty, so the target
            // property is set to an empty string rather than left as it was.
            if (resultSet.next()) {
                name = resultSet.getString(1);
            }
            
            // describe lists the entity's readable properties, so an entity without a name
            // property is skipped instead of failing inside setProperty.
            if (PropertyUtils.describe(entity).containsKey(nameFieldName)) {
                PropertyUtils.setProperty(entity, nameFieldName, name);// value to be filled
            }
        } catch (Throwable t) {
            LOG.error("error in action", t);
        } finally {
            // Resources close in reverse order of opening; each may still be null if the failure
            // happened before it was assigned.
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(preparedStatement);
            LocalPersistence.closeConnection(connection);
        }

    }

    public void cleanup() {
    }
}
