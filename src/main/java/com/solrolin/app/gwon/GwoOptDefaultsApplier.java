/*
 * Sets default values on a new GwoOpt row: operation type 'I' and zero for the operation time and
 * the open, completed and balance quantities. Unless the importer context marks the row as a
 * system clipboard load, it also gets a line number one above the calculator's current maximum
 * value.
 */
package com.solrolin.app.gwon;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.GwoOpt;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class GwoOptDefaultsApplier implements DefaultsApplier {

    public void applyDefaults(Object applicant, ValueContext[] vcs) {
        GwoOpt gwoOpt = (GwoOpt) applicant;
        // The type and quantity defaults apply on every call, clipboard load or not.
        gwoOpt.setOptType(new Character('I'));
        gwoOpt.setOptTime(zero);
        gwoOpt.setOpenQty(zero);
        gwoOpt.setCompQty(zero);
        gwoOpt.setBalQty(zero);
        Object loadType = ValueContextUtility.findValueIn(vcs, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);
        // For load types 0, 1 and 2 the row keeps its incoming line number. Every other case,
        // including a missing value, is numbered here.
        if (loadType != null && (Integer.valueOf(0) == loadType || Integer.valueOf(1) == loadType || Integer.valueOf(2) == loadType)) {
            // do nothing
        } else {
            Object maxLineNoCalcValue = this.maxLineNoCalculator.getCurrentValue();
            // The calculator value is truncated to a long and one is added. Null becomes 1 and 4
            // becomes 5.
            gwoOpt.setLineNo((maxLineNoCalcValue == null ? zero : new BigDecimal(((Number) maxLineNoCalcValue).longValue())).add(one));
        }
    }

    public void initialize(ValueContext[] vcs) {
        // do nothing.
    }

    public void cleanup() {
        // do nothing.
    }

    private final BigDecimal zero = BigDecimal.ZERO;
    private final BigDecimal one = BigDecimal.ONE;
    private final ApplicationHomeVariable applicationHomeVariable;
    private final Calculator maxLineNoCalculator;

    public GwoOptDefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.maxLineNoCalculator = maxLineNoCalculator;
    }
}
