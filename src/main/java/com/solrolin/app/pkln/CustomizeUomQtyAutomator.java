/*
 * Recomputes a bean's stock quantity and carton count whenever the framework reports a change of
 * the configured source property. uomQty and uomRatio are read under names set by the constructor,
 * so the same logic can serve beans whose quantity fields are named differently, while packQty,
 * stkId, stkQty and cartonQty use fixed names. stkQty comes from Calculator.getStkQty, and each
 * result is written only if the bean exposes that property.
 */
package com.solrolin.app.pkln;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.solrolin.epbtls.maths.Calculator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reacts to a change of the configured quantity field. It recomputes stkQty from uomQty and
 * uomRatio, then cartonQty as uomQty divided by packQty, 4 decimals.
 */
class CustomizeUomQtyAutomator implements Automator {

    /**
     * The default wiring watches uomQty itself, so editing uomQty triggers the action.
     */
    public CustomizeUomQtyAutomator() {
        uomQtyFieldName = "uomQty";
        uomRatioFieldName = "uomRatio";
        dynamicQtyFieldName = uomQtyFieldName;

    }

    /**
     * dynamicQtyFieldName only sets the trigger; the arithmetic always reads uomQtyFieldName and
     * uomRatioFieldName, so the trigger may differ from the property being divided.
     */
    public CustomizeUomQtyAutomator(String uomQtyFieldName, String uomRatioFieldName, String dynamicQtyFieldName) {
        this.uomQtyFieldName = uomQtyFieldName;
        this.uomRatioFieldName = uomRatioFieldName;
        this.dynamicQtyFieldName = dynamicQtyFieldName;
    }

    public String getSourceFieldName() {
        return dynamicQtyFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{
                    cartonQtyFieldName,
                    stkQtyFieldName,
                    grossWeightFieldName
                };
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
            Map des = PropertyUtils.describe(target);
            ValueContextUtility.findApplicationHome(valueContexts);
            BigDecimal uomQty = (BigDecimal) PropertyUtils.getProperty(target, uomQtyFieldName);
            BigDecimal packQty = (BigDecimal) PropertyUtils.getProperty(target, packQtyFieldName);
            BigDecimal uomRatio = (BigDecimal) PropertyUtils.getProperty(target, uomRatioFieldName);
            String stkId = (String) PropertyUtils.getProperty(target, stkIdFieldName);
            // A null uomQty stops before either output is written; a null uomRatio or stkId is
            // passed to Calculator.getStkQty unchanged.
            if (uomQty == null) {
                return;
            }
            BigDecimal stkQty = Calculator.getStkQty(uomQty, uomRatio, stkId);
            if (des.containsKey(stkQtyFieldName)) {
                PropertyUtils.setProperty(target, stkQtyFieldName, stkQty);
            }
            
            
            
            // compareTo ignores scale, so 0.00 counts as zero too
            if (packQty == null || packQty.compareTo(BigDecimal.ZERO) == 0) {
                // stkQty has already been written when this return skips cartonQty, so a packQty
                // of 0 or null gives a fresh stkQty but keeps the old cartonQty.
                return;
            }
            // rounded to 4 decimals, so 10 / 3 gives 3.3333 and 10 / 4 gives 2.5
            BigDecimal cartonQty = uomQty.divide(packQty, 4, RoundingMode.HALF_UP).stripTrailingZeros();
            // stripTrailingZeros drops zero decimals, so 12 / 4 is stored as 3, and 100 / 1 is
            // stored as 1E+2 with scale -2.
            if (des.containsKey(cartonQtyFieldName)) {
                PropertyUtils.setProperty(target, cartonQtyFieldName, cartonQty);
            }
            
        } catch (Throwable ex) {
            // Failures, including a ClassCastException from a non-BigDecimal value, are logged and
            // swallowed, and a stkQty already written stays in place.
            LOG.error("error in action", ex);
        }
    }

    public void cleanup() {
    }
    private static final Log LOG = LogFactory.getLog(CustomizeUomQtyAutomator.class);
    private final String packQtyFieldName = "packQty";
    private final String cartonQtyFieldName = "cartonQty";
    private final String stkIdFieldName = "stkId";
    private final String stkQtyFieldName = "stkQty";
    private final String unitWeightFieldName = "unitWeight";
    private final String grossWeightFieldName = "grossWeight";

    private final String UOM_QTY = "uomQty";
    private final String UOM_RATIO = "uomRatio";
    protected final String uomRatioFieldName;
    protected final String uomQtyFieldName;
    protected final String dynamicQtyFieldName;
}
