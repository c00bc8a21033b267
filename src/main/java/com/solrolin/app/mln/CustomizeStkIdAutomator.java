/*
 * Reacts to a change of stkId by filling a bean's description fields from the STKMAS table, or by
 * normalising the line type when the id is blank. action has two paths. A null or "" id rewrites
 * lineType to NONSTOCK unless it is TITLE or PACKAGE. Any other id runs a parameterised lookup on
 * the connection from LocalPersistence.getSharedConnection and copies NAME, the first character of
 * LINE_TYPE, UOM_ID and MODEL onto the properties the bean has. The finally block hands the result
 * set, statement and connection back to LocalPersistence on every path.
 */
package com.solrolin.app.mln;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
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
    private final String stkIdFieldName = "stkId";
    private final String nameFieldName = "name";
    private final String lineTypeFieldName = "lineType";
    private final String uomIdFieldName = "uomId";
    private final String uomFieldName = "uom";
    private final String modelFieldName = "model";
    
    private static final Character TITLE = new Character('T');
    private static final Character PACKAGE = new Character('C');
    private static final Character NONSTOCK = new Character('M');
    public String getSourceFieldName() {
        return stkIdFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[] {nameFieldName, lineTypeFieldName, uomIdFieldName, uomFieldName,modelFieldName};
    }

    public void initialize(ValueContext[] valueContexts) {            
    }

    public void action(Object target, ValueContext[] valueContexts) {
        Map targetMap = null;
        String stkId = null;
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        
        try {
            targetMap = PropertyUtils.describe(target);
            // Unlike the other property reads, this one is not guarded by containsKey, so a bean
            // without stkId throws and the error is only logged.
            stkId = (String) PropertyUtils.getProperty(target, stkIdFieldName);
            
            if (stkId == null || stkId.length() == 0) {
                // The blank-id path writes lineType without checking that the bean has that
                // property, so such a bean fails here and the failure is logged.
                Character lineType = (Character) PropertyUtils.getProperty(target, lineTypeFieldName);
                if (!TITLE.equals(lineType) && !PACKAGE.equals(lineType)) {                    
                    PropertyUtils.setProperty(target, lineTypeFieldName, CustomizeStkIdAutomator.NONSTOCK);
                }                
            } else {
                
                connection = LocalPersistence.getSharedConnection();
                // The id is bound as a parameter rather than concatenated, and only the first
                // matching row is read.
                preparedStatement = connection.prepareStatement("SELECT * FROM STKMAS WHERE STK_ID = ?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY) ;
                preparedStatement.setObject(1, stkId);
                resultSet = preparedStatement.executeQuery();
                // When no stock row matches, the bean keeps its current values; the return still
                // runs the finally block.
                if (!resultSet.next()) {
                    return;
                }
                    
                String name = resultSet.getString("NAME");
                if (targetMap.containsKey(nameFieldName)) {
                    PropertyUtils.setProperty(target, nameFieldName, name);
                }
                
                String lineType = resultSet.getString("LINE_TYPE");
                if (targetMap.containsKey(lineTypeFieldName)) {
                    // Only the first character is stored because lineType is a Character; a null
                    // or empty LINE_TYPE throws here after name has already been set, so the later
                    // fields stay unchanged.
                    PropertyUtils.setProperty(target, lineTypeFieldName, lineType.charAt(0));
                }
                
                String uomId = resultSet.getString("UOM_ID");
                if (targetMap.containsKey(uomIdFieldName)) {
                    PropertyUtils.setProperty(target, uomIdFieldName, uomId);
                }
                // The same UOM_ID value goes into both uomId and uom.
                if (targetMap.containsKey(uomFieldName)) {
                    PropertyUtils.setProperty(target, uomFieldName, uomId);
                }
                
                String model = resultSet.getString("MODEL");
                if (targetMap.containsKey(modelFieldName)) {
                    PropertyUtils.setProperty(target, modelFieldName, model);
                }
                
            }
            
        } catch (Throwable e) {
            // Throwable is caught, so even errors such as NoSuchMethodError are logged rather than
            // propagated to the caller.
            LOG.error("error in action", e);
        } finally{
            // These calls run on both paths, so on the blank-id path they receive null for all
            // three resources.
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(preparedStatement);
            LocalPersistence.closeConnection(connection);
        }
    }

    public void cleanup() {        
    }


}
