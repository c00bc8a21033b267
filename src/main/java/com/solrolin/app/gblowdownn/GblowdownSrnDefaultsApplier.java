/*
 * Gives each new GblowdownSrn row a line number one above the current value of the
 * maxLineNoCalculator passed in, except for imported rows. The maximum is read from the calculator
 * on every call, so rows added one after another get successive numbers as long as the calculator
 * follows them. initialize and cleanup do nothing.
 */
package com.solrolin.app.gblowdownn;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.GblowdownSrn;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

/**
 * Numbers each new GblowdownSrn row one past the current highest line number.
 */
public class GblowdownSrnDefaultsApplier
implements DefaultsApplier {
    
    private final ApplicationHomeVariable applicationHomeVariable;
    
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        final GblowdownSrn gblowdownSrn = (GblowdownSrn) applicant;
        final Object loadType = ValueContextUtility.findValueIn(valueContexts, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);
        // imported records keep their own line numbers
        if (loadType != null && (Integer.valueOf(0) == loadType || Integer.valueOf(1) == loadType || Integer.valueOf(2) == loadType)) {
            return;
        } else {
            Object maxLineNo = maxLineNoCalculator.getCurrentValue();
            maxLineNo = (maxLineNo == null) ? bigDecimalZERO : new BigDecimal(((Number) maxLineNo).longValue());
            gblowdownSrn.setLineNo(((BigDecimal) maxLineNo).add(bigDecimalONE));
        }        
    }
    
    public void initialize(ValueContext[] valueContexts) {
    }
    
    public void cleanup() {
    }
    
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;
    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
    private final Calculator maxLineNoCalculator;
    
    public GblowdownSrnDefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.maxLineNoCalculator = maxLineNoCalculator;
    }
    
}
