/*
 * Sets default values on a new GwoAttr2 row. Unless the importer context marks the row as loaded
 * from the system clipboard, the row gets a line number one above the value the injected
 * maximum-line-number calculator currently holds. The initialize and cleanup hooks are empty, so
 * each call reads the calculator afresh.
 */
package com.solrolin.app.gwon;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.GwoAttr2;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class GwoAttr2DefaultsApplier implements DefaultsApplier {

    public void applyDefaults(Object applicant, ValueContext[] vcs) {
        GwoAttr2 gwoAttr2 = (GwoAttr2) applicant;
        Object loadType = ValueContextUtility.findValueIn(vcs, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);
        // Load types 0, 1 and 2 keep the line number the loaded row already has. Any other value,
        // or no value at all, goes on to numbering.
        if (loadType != null && (Integer.valueOf(0) == loadType || Integer.valueOf(1) == loadType || Integer.valueOf(2) == loadType)) {
            // do nothing
        } else {
            Object maxLineNoCalcValue = this.maxLineNoCalculator.getCurrentValue();
            // The calculator value is cut to a long before one is added. Null gives 1, 7 gives 8,
            // and 7.9 also gives 8.
            gwoAttr2.setLineNo((maxLineNoCalcValue == null ? zero : new BigDecimal(((Number) maxLineNoCalcValue).longValue())).add(one));
        }
    }

    public void initialize(ValueContext[] vcs) {
    }

    public void cleanup() {
    }

    private final BigDecimal one = BigDecimal.ONE;
    private final BigDecimal zero = BigDecimal.ZERO;
    private final ApplicationHomeVariable applicationHomeVariable;
    private final Calculator maxLineNoCalculator;

    public GwoAttr2DefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.maxLineNoCalculator = maxLineNoCalculator;
    }
}
