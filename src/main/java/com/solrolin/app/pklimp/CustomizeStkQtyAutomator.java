/*
 * Automator on stkQty that derives uomRatio through Calculator.getUomRatio from uomQty, stkQty and
 * the row's stkId, all read through PropertyUtils.
 */
package com.solrolin.app.pklimp;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.solrolin.epbtls.maths.Calculator;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A new stkQty gives back uomRatio: stkQty over uomQty (see Calculator.getUomRatio); a missing
 * or zero uomQty leaves it.
 */
class CustomizeStkQtyAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeStkQtyAutomator.class);

    public String getSourceFieldName() {
        return "stkQty";
    }

    public String[] getTargetFieldNames() {
        return new String[]{"uomRatio"};
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
            // The property map serves only to read stkId, which comes back as an Object and is
            // cast to String.
            final Map des = PropertyUtils.describe(target);
            final BigDecimal uomRatio = Calculator.getUomRatio((BigDecimal) PropertyUtils.getProperty(target, "uomQty"), (BigDecimal) PropertyUtils.getProperty(target, "stkQty"), (String) des.get("stkId"));
            // A null ratio from Calculator leaves the existing uomRatio unchanged instead of
            // clearing it.
            if (uomRatio != null) {
                PropertyUtils.setProperty(target, "uomRatio", uomRatio);
            }
        } catch (Throwable ex) {
            // errors are logged, not rethrown
            LOG.error("error in action", ex);
        }
    }

    public void cleanup() {
    }
}
