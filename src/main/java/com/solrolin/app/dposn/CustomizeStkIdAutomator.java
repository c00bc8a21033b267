/*
 * Fills a line from the STKMAS row whose STK_ID matches the line's stkId. Name, line type, unit,
 * model, list price, discount and net price are copied into whichever of those properties the bean
 * has. An empty or null stkId skips the database and only forces the line type to NONSTOCK, unless
 * it is TITLE or PACKAGE. If no row is found, the bean is unchanged. Each call prepares its own
 * statement on the shared connection and closes the result set, statement and connection in
 * finally; errors are logged, not thrown.
 */
package com.solrolin.app.dposn;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;

import java.math.BigDecimal;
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
    private final String listPriceFieldName = "listPrice";
    private final String discChrFieldName = "discChr";
    private final String discNumFieldName = "discNum";
    private final String netPriceFieldName = "netPrice";
    private static final Character TITLE = new Character('T');
    private static final Character PACKAGE = new Character('C');
    private static final Character NONSTOCK = new Character('M');

    public CustomizeStkIdAutomator() {
    }

    public String getSourceFieldName() {
        return stkIdFieldName;
    }

    public String[] getTargetFieldNames() {

        // action also writes listPrice, discChr, discNum and netPrice, though they are not listed
        // here.
        return new String[]{nameFieldName, lineTypeFieldName, uomIdFieldName, uomFieldName, modelFieldName};
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void action(Object bean, ValueContext[] valueContexts) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            Map propertyMap = PropertyUtils.describe(bean);
            // stkId, and lineType on the empty path, are read without a containsKey check, so a
            // bean lacking them throws and the catch logs it.
            String stkId = (String) PropertyUtils.getProperty(bean, stkIdFieldName);
            if (stkId == null || stkId.length() == 0) {
                Character lineType = (Character) PropertyUtils.getProperty(bean, lineTypeFieldName);
                if (!TITLE.equals(lineType) && !PACKAGE.equals(lineType)) {
                    PropertyUtils.setProperty(bean, lineTypeFieldName, NONSTOCK);
                }
                return;
            }

            // The stock id is bound as a parameter, not joined into the SQL text.
            connection = LocalPersistence.getSharedConnection();
            preparedStatement = connection.prepareStatement(
                    "SELECT * FROM STKMAS WHERE STK_ID = ?",
                    ResultSet.TYPE_FORWARD_ONLY,
                    ResultSet.CONCUR_READ_ONLY);
            preparedStatement.setObject(1, stkId);
            resultSet = preparedStatement.executeQuery();
            // With no matching stock row the method returns, and the finally block still closes
            // the resources.
            if (!resultSet.next()) {
                return;
            }
            String name = resultSet.getString("NAME");
            if (propertyMap.containsKey(nameFieldName)) {
                PropertyUtils.setProperty(bean, nameFieldName, name);
            }
            String lineType = resultSet.getString("LINE_TYPE");
            if (propertyMap.containsKey(lineTypeFieldName)) {
                // Only the first character of LINE_TYPE is kept; a null or empty column value
                // throws here, which ends the copy with name already set.
                PropertyUtils.setProperty(bean, lineTypeFieldName, lineType.charAt(0));
            }
            String uomId = resultSet.getString("UOM_ID");
            if (propertyMap.containsKey(uomIdFieldName)) {
                PropertyUtils.setProperty(bean, uomIdFieldName, uomId);
            }
            // uom and uomId both receive the same UOM_ID value.
            if (propertyMap.containsKey(uomFieldName)) {
                PropertyUtils.setProperty(bean, uomFieldName, uomId);
            }
            String model = resultSet.getString("MODEL");
            if (propertyMap.containsKey(modelFieldName)) {
                PropertyUtils.setProperty(bean, modelFieldName, model);
            }
            // SQL NULLs in the price and discount columns are copied as null.
            BigDecimal listPrice = resultSet.getBigDecimal("LIST_PRICE");
            if (propertyMap.containsKey(listPriceFieldName)) {
                PropertyUtils.setProperty(bean, listPriceFieldName, listPrice);
            }
            String discChr = resultSet.getString("DISC_CHR");
            if (propertyMap.containsKey(discChrFieldName)) {
                PropertyUtils.setProperty(bean, discChrFieldName, discChr);
            }
            BigDecimal discNum = resultSet.getBigDecimal("DISC_NUM");
            if (propertyMap.containsKey(discNumFieldName)) {
                PropertyUtils.setProperty(bean, discNumFieldName, discNum);
            }
            BigDecimal netPrice = resultSet.getBigDecimal("NET_PRICE");
            if (propertyMap.containsKey(netPriceFieldName)) {
                PropertyUtils.setProperty(bean, netPriceFieldName, netPrice);
            }


        } catch (Throwable ex) {
            LOG.error("error in action", ex);
        } finally {
            // Closing runs in reverse order of opening and happens on every path, including the
            // early returns.
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(preparedStatement);
            LocalPersistence.closeConnection(connection);
        }
    }

    public void cleanup() {
    }
}
