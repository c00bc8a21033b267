/*
 * Numbers each new attribute row one past the highest line number reported by the supplied
 * calculator, unless the importer's context says the row arrives with its own number.
 */
package com.solrolin.app.gmatplann;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.GmatplanAttr2;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class GmatplanAttr2DefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;
    
    public GmatplanAttr2DefaultsApplier(ApplicationHomeVariable anApplicationHomeVariable, Calculator aMaxLineNoCalculator) {
        this.applicationHomeVariable = anApplicationHomeVariable;
        this.maxLineNoCalculator = aMaxLineNoCalculator;
    }

    @Override
    public void applyDefaults(Object object, ValueContext[] valueContexts) {
        GmatplanAttr2 bean = (GmatplanAttr2) object;
        
        // The mode is read under the loadFromSystemClipboard key in the importer's context, and
        // null means ordinary entry, which gets a number. The != tests that follow compare
        // identity, so a mode is recognised only when it is the same instance Integer.valueOf
        // returns for 0, 1 or 2.
        Object importingMode = ValueContextUtility.findValueIn(valueContexts, IMPORTING_MODE, Importer.CONTEXT_NAME_IMPORTER, false);
        // import modes 0, 1 and 2 keep their own line numbers
        if (importingMode == null || Integer.valueOf(0) != importingMode && Integer.valueOf(1) != importingMode && Integer.valueOf(2) != importingMode) {
            Object maxLineNoValue = this.maxLineNoCalculator.getCurrentValue();
            // The maximum is truncated to a whole number and incremented: a current value of 7
            // gives lineNo 8, and no value gives 1.
            bean.setLineNo(((maxLineNoValue == null ? bigDecimalZERO : new BigDecimal(((Number) maxLineNoValue).longValue()))).add(bigDecimalONE));
        }
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void cleanup() {
    }

    private static final String IMPORTING_MODE = "loadFromSystemClipboard";
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;
    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
    private final Calculator maxLineNoCalculator;
}
