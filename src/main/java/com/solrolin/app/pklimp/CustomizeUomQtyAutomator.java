/*
 * Derives stkQty and cartonQty on a bean whenever its uomQty changes, reading uomRatio, packQty
 * and stkId from the same bean. The block runs it on screen edits, and ImportAction runs it once
 * for each imported uomQty cell.
 */
package com.solrolin.app.pklimp;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.solrolin.epbtls.maths.Calculator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A new uomQty gives stkQty (uomQty times uomRatio, see Calculator.getStkQty) and, where packQty
 * is not zero, cartonQty (uomQty over packQty, 4 decimals).
 */
class CustomizeUomQtyAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeUomQtyAutomator.class);

    /**
     * The framework and ImportAction compare this name with the changed property's name to decide
     * whether to call action.
     */
    public String getSourceFieldName() {
        return "uomQty";
    }

    public String[] getTargetFieldNames() {
        return new String[]{"stkQty", "cartonQty"};
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
            final Map des = PropertyUtils.describe(target);
            final BigDecimal uomQty = (BigDecimal) PropertyUtils.getProperty(target, "uomQty");
            // Nothing is written without a uomQty, while a null uomRatio is still passed on below.
            if (uomQty == null) {
                return;
            }
            final BigDecimal uomRatio = (BigDecimal) PropertyUtils.getProperty(target, "uomRatio");
            final BigDecimal packQty = (BigDecimal) PropertyUtils.getProperty(target, "packQty");
            // stkQty is written before the packQty check, so it changes even when cartonQty cannot
            // be computed. stkId comes from the describe map and is null if the bean has no such
            // property.
            PropertyUtils.setProperty(target, "stkQty", Calculator.getStkQty(uomQty, uomRatio, (String) des.get("stkId")));
            // signum ignores scale, so 0 and 0.00 both skip the divide that would otherwise throw.
            // For example, 10 over 4 gives 2.5000, stored as 2.5.
            if (packQty != null && packQty.signum() != 0) {
                PropertyUtils.setProperty(target, "cartonQty", uomQty.divide(packQty, 4, RoundingMode.HALF_UP).stripTrailingZeros());
            }
        } catch (Throwable ex) {
            // errors are logged, not rethrown
            LOG.error("error in action", ex);
        }
    }

    public void cleanup() {
    }
}
