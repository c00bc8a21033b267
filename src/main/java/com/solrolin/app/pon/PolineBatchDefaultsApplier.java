/*
 * Sets the starting values for a new PolineBatch from its parent Poline. The parent's value
 * context is captured in initialize and released in cleanup. applyDefaults copies the parent's
 * unit of measure, then sets the quantities in one of two ways depending on the MASBATCHDEFQTY
 * setting. Last, it numbers the batch line one past the calculator's current maximum, except for
 * clipboard load types 0, 1 and 2. Without a Poline context the copied fields stay unset, but the
 * quantity and line-number defaults still apply.
 */
package com.solrolin.app.pon;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Poline;
import com.bririren.pst.entity.PolineBatch;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class PolineBatchDefaultsApplier implements DefaultsApplier {

    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;
    private final ApplicationHomeVariable applicationHomeVariable;
    private final Calculator maxLineNoCalculator;
    /**
     * Holds the parent Poline's value context between initialize and cleanup; it is null outside
     * that window or when no Poline context was supplied.
     */
    private ValueContext polineValueContext;
    private String PROPERTY_UOM_QTY = "uomQty";
    private String PROPERTY_UOM = "uom";
    private String PROPERTY_UOM_RATIO = "uomRatio";
    private String PROPERTY_STK_QTY = "stkQty";
    private String PROPERTY_UOM_ID = "uomId";
    private String PROPERTY_STK_ID = "stkId";

    public PolineBatchDefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.maxLineNoCalculator = maxLineNoCalculator;
    }

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        PolineBatch polineBatch = (PolineBatch) applicant;
        // The uom and uomId are copied from the parent regardless of the MASBATCHDEFQTY setting.
        if (polineValueContext != null) {
            polineBatch.setUom((String) polineValueContext.getContextValue(PROPERTY_UOM));
            polineBatch.setUomId((String) polineValueContext.getContextValue(PROPERTY_UOM_ID));
        }

        String defqtySetting = BusinessUtility.getSetting("MASBATCHDEFQTY");
        // When the setting is "Y", each batch starts at one unit of the parent's UOM. uomQty is
        // always 1 here, even without a parent context.
        if ("Y".equals(defqtySetting)) {
            polineBatch.setUomQty(bigDecimalONE);
            if (polineValueContext != null) {
                BigDecimal uomRatio = (BigDecimal) polineValueContext.getContextValue(PROPERTY_UOM_RATIO);
                polineBatch.setUomRatio(uomRatio);

                String stkId = (String) polineValueContext.getContextValue(PROPERTY_STK_ID);
                // The stock quantity is derived from that single unit, the parent's UOM ratio and
                // the parent's stock id, rather than copied from the parent.
                BigDecimal stkQty = com.solrolin.epbtls.maths.Calculator.getStkQty(bigDecimalONE, uomRatio, stkId);
                polineBatch.setStkQty(stkQty);
            }
        } else {

            if (polineValueContext != null) {
                // Otherwise the batch starts with the parent's full uomQty, uomRatio and stkQty.
                polineBatch.setUomQty((BigDecimal) polineValueContext.getContextValue(PROPERTY_UOM_QTY));
                polineBatch.setUomRatio((BigDecimal) polineValueContext.getContextValue(PROPERTY_UOM_RATIO));
                polineBatch.setStkQty((BigDecimal) polineValueContext.getContextValue(PROPERTY_STK_QTY));
            }

        }
        // line numbers are only generated when not loading from the system clipboard
        Object loadType = ValueContextUtility.findValueIn(valueContexts, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);
        // Line numbering follows the same rule as the Pochg defaults: null or any value other than
        // 0, 1 or 2 gets a number.
        if (loadType == null || 0 != (Integer) loadType && 1 != (Integer) loadType && 2 != (Integer) loadType) {
            Object maxLineNo = maxLineNoCalculator.getCurrentValue();
            // For example, with a current maximum of 4 the new batch line becomes 5, and with no
            // maximum it becomes 1.
            polineBatch.setLineNo((maxLineNo == null ? bigDecimalZERO : new BigDecimal(((Number) maxLineNo).longValue())).add(bigDecimalONE));
        }
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        this.polineValueContext = ValueContextUtility.findValueContext(valueContexts, Poline.class.getName());
    }

    @Override
    public void cleanup() {
        this.polineValueContext = null;
    }
}
