/*
 * Resets a line's stock-related fields whenever its line type changes. It clears the stock id,
 * name, model and unit. It sets the quantity to one, the list and net prices to zero and the
 * discount fields to the system defaults. It turns the line type into NONSTOCK unless it is TITLE
 * or PACKAGE. The framework reads getSourceFieldName to learn which property triggers action, and
 * getTargetFieldNames to learn which properties it writes. No state is kept between calls, and
 * failures are logged rather than thrown, so a bean can be left partly reset.
 */
package com.solrolin.app.dposn;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.solrolin.epbett.util.EpbCommonSysUtility;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeLineTypeAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeLineTypeAutomator.class);
    private final String stkIdFieldName = "stkId";
    private final String nameFieldName = "name";
    private final String modelFieldName = "model";
    private final String lineTypeFieldName = "lineType";
    private final String uomIdFieldName = "uomId";
    private final String stkQtyFieldName = "stkQty";
    private final String listPriceFieldName = "listPrice";
    private final String discChrFieldName = "discChr";
    private final String discNumFieldName = "discNum";
    private final String netPriceFieldName = "netPrice";
    private static final String stringEMPTY = "";
    private static final Character TITLE = new Character('T');
    private static final Character PACKAGE = new Character('C');
    private static final Character NONSTOCK = new Character('M');
    private static final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
    private static final BigDecimal bigDecimalONE = BigDecimal.ONE;

    public CustomizeLineTypeAutomator() {
    }

    @Override
    public String getSourceFieldName() {
        // action may also rewrite this same property, turning it into NONSTOCK.
        return lineTypeFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {

        return new String[]{
                    stkIdFieldName, nameFieldName, modelFieldName,
                    listPriceFieldName, discChrFieldName, discNumFieldName,
                    netPriceFieldName, stkQtyFieldName, uomIdFieldName};
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void action(Object bean, ValueContext[] valueContexts) {
        try {

            // describe returns the bean's readable property names as map keys, so each containsKey
            // below tests whether this bean type has the property before it is set.
            Map propertyMap = PropertyUtils.describe(bean);

            // Beans that lack either stkId or lineType are left untouched.
            if (propertyMap.containsKey(stkIdFieldName)
                    && propertyMap.containsKey(lineTypeFieldName)) {
                // The cast needs a Character property; a null value matches neither TITLE nor
                // PACKAGE and so is replaced by NONSTOCK below.
                Character lineType = (Character) PropertyUtils.getProperty(bean, lineTypeFieldName);

                if (propertyMap.containsKey(stkIdFieldName)) {
                    PropertyUtils.setProperty(bean, stkIdFieldName, stringEMPTY);
                }
                if (propertyMap.containsKey(nameFieldName)) {
                    PropertyUtils.setProperty(bean, nameFieldName, stringEMPTY);
                }

                if (propertyMap.containsKey(modelFieldName)) {
                    PropertyUtils.setProperty(bean, modelFieldName, stringEMPTY);
                }
                if (propertyMap.containsKey(uomIdFieldName)) {
                    PropertyUtils.setProperty(bean, uomIdFieldName, stringEMPTY);
                }
                if (propertyMap.containsKey(stkQtyFieldName)) {
                    PropertyUtils.setProperty(bean, stkQtyFieldName, bigDecimalONE);
                }
                // For example, a line type of 'S' becomes 'M', while 'T' or 'C' stays as it is.
                if (!TITLE.equals(lineType) && !PACKAGE.equals(lineType)) {
                    PropertyUtils.setProperty(bean, lineTypeFieldName, NONSTOCK);
                }

                if (propertyMap.containsKey(listPriceFieldName)) {
                    PropertyUtils.setProperty(bean, listPriceFieldName, bigDecimalZERO);
                }
                if (propertyMap.containsKey(discChrFieldName)) {
                    // The discount character and number come from EpbCommonSysUtility, the same
                    // source DposlineDefaultsApplier uses for new lines.
                    PropertyUtils.setProperty(bean, discChrFieldName, EpbCommonSysUtility.getDefDiscChr());
                }
                if (propertyMap.containsKey(discNumFieldName)) {
                    PropertyUtils.setProperty(bean, discNumFieldName, EpbCommonSysUtility.getDefDiscNum());
                }
                if (propertyMap.containsKey(netPriceFieldName)) {
                    PropertyUtils.setProperty(bean, netPriceFieldName, bigDecimalZERO);
                }
            }
        } catch (Exception ex) {
            // A reflection or cast error stops the remaining writes, and fields set before it keep
            // their new values.
            LOG.error("error in action", ex);
        }
    }

    @Override
    public void cleanup() {
    }

}
