/*
 * Automator on packQty that recomputes cartonQty from the row's uomQty.
 */
package com.solrolin.app.pklimp;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A new packQty (units per carton) gives cartonQty: uomQty over packQty, 4 decimals; a missing
 * or zero packQty leaves it.
 */
class CustomizePackQtyAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizePackQtyAutomator.class);

    public String getSourceFieldName() {
        return "packQty";
    }

    public String[] getTargetFieldNames() {
        return new String[]{"cartonQty"};
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
            final BigDecimal uomQty = (BigDecimal) PropertyUtils.getProperty(target, "uomQty");
            final BigDecimal packQty = (BigDecimal) PropertyUtils.getProperty(target, "packQty");
            // The zero check keeps divide from throwing ArithmeticException; on every early return
            // cartonQty keeps its old value.
            if (uomQty == null || packQty == null || packQty.signum() == 0) {
                return;
            }
            // Rounded half up to 4 decimals, then trailing zeros stripped: 10 over 3 gives 3.3333,
            // 12 over 4 gives 3.0000 and then 3, and 40 over 4 gives 1E+1, value 10 with scale -1.
            PropertyUtils.setProperty(target, "cartonQty", uomQty.divide(packQty, 4, RoundingMode.HALF_UP).stripTrailingZeros());
        } catch (Throwable ex) {
            // errors are logged, not rethrown
            LOG.error("error in action", ex);
        }
    }

    public void cleanup() {
    }
}
