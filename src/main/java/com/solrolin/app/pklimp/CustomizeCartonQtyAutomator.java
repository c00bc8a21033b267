/*
 * Automator run on cartonQty that reads the row bean through PropertyUtils and writes uomQty, then
 * stkQty. For example cartonQty 3 and packQty 12 give uomQty 36, and stkQty comes from
 * Calculator.getStkQty with that 36, the row's uomRatio and its stkId.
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
 * A new cartonQty gives uomQty (cartonQty times packQty) and stkQty (that times uomRatio); a
 * missing packQty leaves both.
 */
class CustomizeCartonQtyAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeCartonQtyAutomator.class);

    public String getSourceFieldName() {
        return "cartonQty";
    }

    public String[] getTargetFieldNames() {
        return new String[]{"uomQty", "stkQty"};
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
            // The property map serves only to read stkId, which comes back as an Object and is
            // cast.
            final Map des = PropertyUtils.describe(target);
            final BigDecimal cartonQty = (BigDecimal) PropertyUtils.getProperty(target, "cartonQty");
            final BigDecimal packQty = (BigDecimal) PropertyUtils.getProperty(target, "packQty");
            if (cartonQty == null || packQty == null) {
                return;
            }
            final BigDecimal uomQty = cartonQty.multiply(packQty);
            // uomQty is written before stkQty is worked out, so a throw from getStkQty leaves the
            // new uomQty beside the old stkQty.
            PropertyUtils.setProperty(target, "uomQty", uomQty);
            PropertyUtils.setProperty(target, "stkQty", Calculator.getStkQty(uomQty, (BigDecimal) PropertyUtils.getProperty(target, "uomRatio"), (String) des.get("stkId")));
        } catch (Throwable ex) {
            // errors are logged, not rethrown
            LOG.error("error in action", ex);
        }
    }

    public void cleanup() {
    }
}
