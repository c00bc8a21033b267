/*
 * Gives a new GbomAttr1Assortment row the next line number, one above the current maximum reported
 * by the supplied calculator. The step is skipped when the importer context carries a
 * loadFromSystemClipboard value matched against 0, 1 or 2; lineNo is then left as it is.
 */
package com.solrolin.app.gbomn;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.GbomAttr1Assortment;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class GbomAttr1AssortmentDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;
    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;
    
    /**
     * Its current value is read as the highest existing line number, and null is treated as zero.
     */
    private final Calculator maxLineNoCalculator;

    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        GbomAttr1Assortment entity = (GbomAttr1Assortment) applicant;
        // Searched only in the importer context; the false argument is passed through to the
        // lookup unchanged.
        Object loadFromClipboard = ValueContextUtility.findValueIn(valueContexts, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);

        if (loadFromClipboard == null || (Integer.valueOf(0) != loadFromClipboard && Integer.valueOf(1) != loadFromClipboard && Integer.valueOf(2) != loadFromClipboard)) {
            Object lineNo = maxLineNoCalculator.getCurrentValue();
            // The maximum is truncated to a whole number before one is added: null gives 1, 3
            // gives 4, and 3.7 also gives 4.
            BigDecimal actualLineNo = lineNo == null ? bigDecimalZERO : new BigDecimal(((Number) lineNo).longValue());
            entity.setLineNo(actualLineNo.add(bigDecimalONE));
        }
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void cleanup() {
    }
    
    public GbomAttr1AssortmentDefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.maxLineNoCalculator = maxLineNoCalculator;
    }
}
