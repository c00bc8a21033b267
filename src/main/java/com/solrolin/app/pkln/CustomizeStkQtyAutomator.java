/*
 * Reacts to a change of stkQty on a bean by recomputing uomRatio through Calculator.getUomRatio
 * from uomQty, stkQty and stkId. The result is written only when the bean exposes uomRatio, and
 * any exception is logged instead of being propagated.
 */
package com.solrolin.app.pkln;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.solrolin.epbtls.maths.Calculator;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeStkQtyAutomator implements Automator {

    public String getSourceFieldName() {
        return stkQtyFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{
                    uomRatioFieldName,
                    grossWeightFieldName
                };
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
            Map des = PropertyUtils.describe(target);
            BigDecimal uomQty = (BigDecimal) PropertyUtils.getProperty(target, uomQtyFieldName);
            BigDecimal stkQty = (BigDecimal) PropertyUtils.getProperty(target, stkQtyFieldName);
            String stkId = (String) PropertyUtils.getProperty(target, stkIdFieldName);
            // A null stkQty or uomQty, or a uomQty equal to BigDecimal.ZERO, returns with uomRatio
            // unchanged; a null stkId is not checked and is passed on as it is.
            if (
                    stkQty == null || uomQty == null || uomQty.equals(BigDecimal.ZERO)) {
                return;
            }
            BigDecimal uomRatio = Calculator.getUomRatio(uomQty, stkQty, stkId);
            // The write happens only when uomRatio is among the readable properties listed by
            // describe.
            if (des.containsKey(uomRatioFieldName)) {
                PropertyUtils.setProperty(target, uomRatioFieldName, uomRatio);
            }
        } catch (Throwable ex) {
            // Failures such as a property missing from the bean or one not holding a BigDecimal
            // end here without being rethrown.
            LOG.error("error in action", ex);
        }
    }

    public void cleanup() {
    }
    private static final Log LOG = LogFactory.getLog(CustomizeStkQtyAutomator.class);
    private final String uomQtyFieldName = "uomQty";
    private final String cartonQtyFieldName = "cartonQty";
    private final String uomRatioFieldName = "uomRatio";
    private final String stkIdFieldName = "stkId";
    private final String stkQtyFieldName = "stkQty";
    private final String unitWeightFieldName = "unitWeight";
    private final String grossWeightFieldName = "grossWeight";
}
