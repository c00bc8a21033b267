/*
 * Assigns the next line number to a newly created Mlbarcode. applyDefaults checks the importer
 * context value loadFromSystemClipboard. Unless that value is 0, 1 or 2, it reads the current
 * maximum line number from the injected Calculator and stores that maximum plus one as lineNo.
 */
package com.solrolin.app.mln;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.Mlbarcode;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class MlbarcodeDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;
    /**
     * The calculator is expected to report the highest lineNo among the existing lines; its
     * current value is read on each call.
     */
    private final Calculator maxLineNoCalculator; 
    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;
    
    public MlbarcodeDefaultsApplier(final ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.maxLineNoCalculator = maxLineNoCalculator;
    }
    
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        Mlbarcode mlbarcode = (Mlbarcode) applicant;        
                        
        //[Initialize defaultsValues]
        Object loadFromSystemClipboard = ValueContextUtility.findValueIn(valueContexts, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, Boolean.FALSE);
        // The values 0, 1 and 2 leave lineNo as the pasted record supplies it, while null or any
        // other Integer gets a fresh number.
        if (loadFromSystemClipboard == null || (0 != ((Integer)loadFromSystemClipboard).intValue() && 1 != ((Integer)loadFromSystemClipboard).intValue() && 2 != ((Integer)loadFromSystemClipboard).intValue())) {
            //NON COPY PASTE
            Object maxLineNoObj = maxLineNoCalculator.getCurrentValue();
            
            // The maximum is truncated to a long, so for example 7 or 7.9 both yield lineNo 8, and
            // a null maximum (no lines yet) yields 1.
            BigDecimal maxLineNo = maxLineNoObj == null? bigDecimalZERO : new BigDecimal(((Number)maxLineNoObj).longValue());
            mlbarcode.setLineNo(maxLineNo.add(bigDecimalONE)); 
        }

    }

    public void initialize(ValueContext[] valueContexts) {
        
    }

    public void cleanup() {
        
    }

}
