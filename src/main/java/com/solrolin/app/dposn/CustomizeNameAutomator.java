/*
 * When a line's name changes, marks the line as NONSTOCK if it has no stock id, unless its line
 * type is TITLE or PACKAGE. Beans without both the stkId and lineType properties are skipped, and
 * errors are logged, not thrown.
 */
package com.solrolin.app.dposn;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeNameAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeNameAutomator.class);
    private final String stkIdFieldName = "stkId";
    private final String nameFieldName = "name";
    private final String lineTypeFieldName = "lineType";
    private static final String stringEMPTY = "";
    private static final Character NONSTOCK = new Character('M');
    private static final Character TITLE = new Character('T');
    private static final Character PACKAGE = new Character('C');
    private static final BigDecimal bigDecimalONE = BigDecimal.ONE;

    public CustomizeNameAutomator() {
    }

    @Override
    public String getSourceFieldName() {
        return nameFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {

        // Only lineType is ever written, and only when stkId is null or empty.
        return new String[]{lineTypeFieldName};
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void action(Object bean, ValueContext[] valueContexts) {
        try {

            Map propertyMap = PropertyUtils.describe(bean);

            if (!propertyMap.containsKey(stkIdFieldName)) {
                return;
            }
            if (!propertyMap.containsKey(lineTypeFieldName)) {
                return;
            }
            // The casts need String and Character properties; a mismatch throws and is logged by
            // the catch.
            String stkId = (String) PropertyUtils.getProperty(bean, stkIdFieldName);
            Character lineType = (Character) PropertyUtils.getProperty(bean, lineTypeFieldName);
            if (stkId == null || stkId.length() == 0) {
                // Example: with stkId empty, a line type of 'S' or null becomes 'M', while 'T' and
                // 'C' stay; any non-empty stkId leaves the line type alone.
                if (!TITLE.equals(lineType) && !PACKAGE.equals(lineType)) {
                    PropertyUtils.setProperty(bean, lineTypeFieldName, NONSTOCK);
                }
            }
        } catch (Exception ex) {
            LOG.error("error in action", ex);
        }
    }

    @Override
    public void cleanup() {
    }
}
