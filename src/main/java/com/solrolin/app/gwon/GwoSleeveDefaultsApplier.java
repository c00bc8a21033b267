/*
 * Sets the line number of a new GwoSleeve row; it sets no other field. Unless the importer context
 * marks the row as loaded from the system clipboard, the number is one above the value the
 * injected calculator currently holds.
 */
package com.solrolin.app.gwon;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.GwoSleeve;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class GwoSleeveDefaultsApplier implements DefaultsApplier {

    public void applyDefaults(Object applicant, ValueContext[] vcs) {
        GwoSleeve gwoSleeve = (GwoSleeve) applicant;
        Object loadType = ValueContextUtility.findValueIn(vcs, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);
        // Load types 0, 1 and 2 leave the line number as loaded. Any other value, or none, gets a
        // fresh number.
        if (loadType != null && (Integer.valueOf(0) == loadType || Integer.valueOf(1) == loadType || Integer.valueOf(2) == loadType)) {
            // do nothing
        } else {
            Object maxLineNoCalcValue = this.maxLineNoCalculator.getCurrentValue();
            // The value is truncated to a long before one is added. Null gives 1, 3 gives 4, and
            // 3.6 also gives 4.
            gwoSleeve.setLineNo((maxLineNoCalcValue == null ? zero : new BigDecimal(((Number) maxLineNoCalcValue).longValue())).add(one));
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

    public GwoSleeveDefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.maxLineNoCalculator = maxLineNoCalculator;
    }
}
