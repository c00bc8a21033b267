/*
 * Gives a new GfgrAttr2 row its line number, one past the calculator's current value. When the
 * importer context holds a loadFromSystemClipboard value of 0, 1 or 2, the incoming number is kept
 * instead.
 */
package com.solrolin.app.gfgrn;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.GfgrAttr2;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class GfgrAttr2DefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;
    private final Calculator maxLineNoCalculator;

    public GfgrAttr2DefaultsApplier(ApplicationHomeVariable applicationHomeVariable,
            Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.maxLineNoCalculator = maxLineNoCalculator;
    }

    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        GfgrAttr2 gfgrAttr2 = (GfgrAttr2) applicant;
        Object obj;

        obj = ValueContextUtility.findValueIn(valueContexts, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);
        // The == tests compare references, so they match only the cached Integer instances for 0,
        // 1 and 2, such as autoboxing yields.
        if (obj != null && (Integer.valueOf(0) == obj || Integer.valueOf(1) == obj || Integer.valueOf(2) == obj)) {
            // loaded by the importer: keep the incoming line number
        } else {
            obj = maxLineNoCalculator.getCurrentValue();
            // A null current value gives 1 and a value of 7 gives 8. longValue drops any fraction,
            // so 7.9 also gives 8.
            gfgrAttr2.setLineNo(
                    (obj == null ? bigDecimalZERO : new BigDecimal(((Number) obj).longValue())).add(bigDecimalONE)
                    );
        }
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void cleanup() {
    }
    /**
     * Instance initializers run at construction, so these are set before applyDefaults reads them
     * even though they are declared last.
     */
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;
    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
}
