/*
 * Acts as an automator whose source is the field name given at construction and whose only target
 * is stkQty. action reads the sixteen quantity properties through PropertyUtils, adds those that
 * are not null and writes the total. initialize and cleanup do nothing.
 */
package com.solrolin.app.gmatplann;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;

import java.math.BigDecimal;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Recomputes an assortment line's stkQty as the sum of stkattr01Qty through stkattr16Qty (an empty one
 * counts as zero) when the given quantity changes.
 */
class CustomizeXQtyAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeXQtyAutomator.class);
    private final String xQtyFieldName;

    CustomizeXQtyAutomator(String xQtyFieldName) {
        this.xQtyFieldName = xQtyFieldName;
    }

    @Override
    public String getSourceFieldName() {
        return xQtyFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {
        return new String[]{"stkQty"};
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void action(Object bean, ValueContext[] valueContexts) {
        try {
            BigDecimal stkQty = BigDecimal.ZERO;
            for (int i = 1; i <= 16; i++) {
                // Numbers below 10 are padded to two digits, so i = 3 reads stkattr03Qty and i =
                // 12 reads stkattr12Qty; quantities 2, null and 5 give 7.
                BigDecimal qty = (BigDecimal) PropertyUtils.getProperty(bean, "stkattr" + (i < 10 ? "0" + i : "" + i) + "Qty");
                stkQty = qty == null ? stkQty : stkQty.add(qty);
            }
            PropertyUtils.setProperty(bean, "stkQty", stkQty);
        } catch (Throwable thr) {
            LOG.error("error in action", thr);
        }
    }

    @Override
    public void cleanup() {
    }
}
