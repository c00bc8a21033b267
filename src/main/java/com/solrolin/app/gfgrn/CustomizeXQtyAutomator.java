/*
 * Keeps a line bean's total quantity in step with its sixteen per-attribute quantities. Whenever
 * the watched source field changes, action reads all sixteen BigDecimal properties stkattr01Qty to
 * stkattr16Qty through bean reflection, counts each null as zero, adds them and writes the sum
 * into stkQty on the same bean. The class has no state apart from the watched field name, so
 * initialize and cleanup do nothing and one instance can be called any number of times. Any
 * failure while reading, casting or writing is logged and swallowed.
 */
package com.solrolin.app.gfgrn;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;

import java.math.BigDecimal;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CustomizeXQtyAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeXQtyAutomator.class);
    /**
     * Name of the property that action writes; getTargetFieldNames returns the same literal, so a
     * rename must change both.
     */
    private static final String PROPERTIES_STK_QTY = "stkQty";
    /**
     * The sixteen summed property names follow the pattern stkattrNNQty with a two-digit,
     * zero-padded index.
     */
    private static final String PROPERTIES_STKATTR01_QTY = "stkattr01Qty";
    private static final String PROPERTIES_STKATTR02_QTY = "stkattr02Qty";
    private static final String PROPERTIES_STKATTR03_QTY = "stkattr03Qty";
    private static final String PROPERTIES_STKATTR04_QTY = "stkattr04Qty";
    private static final String PROPERTIES_STKATTR05_QTY = "stkattr05Qty";
    private static final String PROPERTIES_STKATTR06_QTY = "stkattr06Qty";
    private static final String PROPERTIES_STKATTR07_QTY = "stkattr07Qty";
    private static final String PROPERTIES_STKATTR08_QTY = "stkattr08Qty";
    private static final String PROPERTIES_STKATTR09_QTY = "stkattr09Qty";
    private static final String PROPERTIES_STKATTR10_QTY = "stkattr10Qty";
    private static final String PROPERTIES_STKATTR11_QTY = "stkattr11Qty";
    private static final String PROPERTIES_STKATTR12_QTY = "stkattr12Qty";
    private static final String PROPERTIES_STKATTR13_QTY = "stkattr13Qty";
    private static final String PROPERTIES_STKATTR14_QTY = "stkattr14Qty";
    private static final String PROPERTIES_STKATTR15_QTY = "stkattr15Qty";
    private static final String PROPERTIES_STKATTR16_QTY = "stkattr16Qty";
    
    
    /**
     * Put in place of any null quantity, so an empty attribute adds nothing to the sum and the
     * chain of add calls never sees null.
     */
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    
    /**
     * Only tells the framework which field triggers this automator; action ignores it and always
     * sums all sixteen quantities, whichever one changed.
     */
    protected final String xQtyFieldName;

    public CustomizeXQtyAutomator(String xFieldName) {
        this.xQtyFieldName = xFieldName;
    }

    @Override
    public String getSourceFieldName() {
        return xQtyFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {
        // A fresh one-element array on each call, so callers may change it without touching this
        // automator.
        return new String[]{"stkQty"};
    }

    /**
     * Nothing to prepare, because every call to action reads all of its inputs from the bean.
     */
    @Override
    public void initialize(ValueContext[] vcs) {
    }

    @Override
    public void action(Object bean, ValueContext[] vcs) {
        try {
            // Each value is cast to BigDecimal; a property that is missing or holds another type
            // throws here, and the catch below then leaves stkQty unchanged.
            BigDecimal stkattr01Qty = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTIES_STKATTR01_QTY);
            BigDecimal stkattr02Qty = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTIES_STKATTR02_QTY);
            BigDecimal stkattr03Qty = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTIES_STKATTR03_QTY);
            BigDecimal stkattr04Qty = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTIES_STKATTR04_QTY);
            BigDecimal stkattr05Qty = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTIES_STKATTR05_QTY);
            BigDecimal stkattr06Qty = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTIES_STKATTR06_QTY);
            BigDecimal stkattr07Qty = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTIES_STKATTR07_QTY);
            BigDecimal stkattr08Qty = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTIES_STKATTR08_QTY);
            BigDecimal stkattr09Qty = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTIES_STKATTR09_QTY);
            BigDecimal stkattr10Qty = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTIES_STKATTR10_QTY);
            BigDecimal stkattr11Qty = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTIES_STKATTR11_QTY);
            BigDecimal stkattr12Qty = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTIES_STKATTR12_QTY);
            BigDecimal stkattr13Qty = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTIES_STKATTR13_QTY);
            BigDecimal stkattr14Qty = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTIES_STKATTR14_QTY);
            BigDecimal stkattr15Qty = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTIES_STKATTR15_QTY);
            BigDecimal stkattr16Qty = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTIES_STKATTR16_QTY);
            // For example, stkattr01Qty = 3, stkattr05Qty = 2.5 and the other fourteen null gives
            // 3 + 0 + 0 + 0 + 2.5 + 0 ... = 5.5, since BigDecimal.add keeps the larger scale.
            BigDecimal stkQty =                                 
                       (stkattr01Qty == null ? ZERO : stkattr01Qty)
                .add(  (stkattr02Qty == null ? ZERO : stkattr02Qty) )
                .add(  (stkattr03Qty == null ? ZERO : stkattr03Qty) )
                .add(  (stkattr04Qty == null ? ZERO : stkattr04Qty) )
                .add(  (stkattr05Qty == null ? ZERO : stkattr05Qty) )
                .add(  (stkattr06Qty == null ? ZERO : stkattr06Qty) )
                .add(  (stkattr07Qty == null ? ZERO : stkattr07Qty) )
                .add(  (stkattr08Qty == null ? ZERO : stkattr08Qty) )
                .add(  (stkattr09Qty == null ? ZERO : stkattr09Qty) )
                .add(  (stkattr10Qty == null ? ZERO : stkattr10Qty) )
                .add(  (stkattr11Qty == null ? ZERO : stkattr11Qty) )
                .add(  (stkattr12Qty == null ? ZERO : stkattr12Qty) )
                .add(  (stkattr13Qty == null ? ZERO : stkattr13Qty) )
                .add(  (stkattr14Qty == null ? ZERO : stkattr14Qty) )
                .add(  (stkattr15Qty == null ? ZERO : stkattr15Qty) )
                .add(  (stkattr16Qty == null ? ZERO : stkattr16Qty) )
                    ;
            // Writes the total back into the same bean the quantities came from; nothing is
            // returned to the caller.
            PropertyUtils.setProperty(bean, PROPERTIES_STK_QTY, stkQty);
        } catch (Exception ex) {
            // The error is logged and not rethrown, so the caller sees a normal return and stkQty
            // keeps its previous value.
            LOG.error("error in action", ex);
        }
    }

    /**
     * Nothing to release, because the automator holds no resources.
     */
    @Override
    public void cleanup() {
    }
    
}
