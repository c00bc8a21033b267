/*
 * Presets a new Gcostopt line. applyDefaults zeroes the operation time and the line cost, then
 * checks the importer context for a clipboard load mode. Only outside modes 0, 1 and 2 does it
 * take the next line number from the max-line-number calculator passed in at construction.
 */
package com.solrolin.app.gcostn;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.Gcostopt;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

/**
 * Presets a new Gcostopt line: operation time and line cost zero, and the next
 * line number (imported lines keep their own).
 */
public class GcostoptDefaultsApplier implements DefaultsApplier {

    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        final Gcostopt gcostopt = (Gcostopt) applicant;
        gcostopt.setOptTime(zero);
        gcostopt.setLineOptCost(zero);
        // The mode is read under the importer's context name; a missing value counts as an
        // ordinary new line and gets numbered.
        final Object loadType = ValueContextUtility.findValueIn(valueContexts, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);
        if (loadType != null && (Integer.valueOf(0).equals(loadType) || Integer.valueOf(1).equals(loadType) || Integer.valueOf(2).equals(loadType))) {
            return;
        }
        final Object maxLineNo = maxLineNoCalculator.getCurrentValue();
        // The calculator's current maximum is cut to a whole number by longValue, then one is
        // added: a maximum of 7.5 gives 8, and no maximum yet gives 1.
        gcostopt.setLineNo((maxLineNo == null ? zero : new BigDecimal(((Number) maxLineNo).longValue())).add(one));
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void cleanup() {
    }

    private final BigDecimal zero = BigDecimal.ZERO;
    private final BigDecimal one = BigDecimal.ONE;
    private final ApplicationHomeVariable applicationHomeVariable;
    private final Calculator maxLineNoCalculator;

    public GcostoptDefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.maxLineNoCalculator = maxLineNoCalculator;
    }
}
