/*
 * Sets the starting values on a new GmpsOpt row: opt type 'I', zero for opt time and price, and
 * the next line number unless the importer's loadFromSystemClipboard value is 0, 1 or 2.
 */
package com.solrolin.app.gmpsn;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.GmpsOpt;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class GmpsOptDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        GmpsOpt gmpsOpt = (GmpsOpt) applicant;
        
        gmpsOpt.setOptType(new Character('I'));
        // BigDecimal is immutable, so one zero instance can serve both fields on every row.
        gmpsOpt.setOptTime(bigDecimalZERO);
        gmpsOpt.setPrice(bigDecimalZERO);
        
        
        Object loadType = ValueContextUtility.findValueIn(valueContexts, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);
        boolean loadFromSystemClipboard = (Integer.valueOf(0).equals(loadType) || Integer.valueOf(1).equals(loadType) || Integer.valueOf(2).equals(loadType));
        if (loadType == null || !loadFromSystemClipboard) {
            Object maxLineNo = maxLineNoCalculator.getCurrentValue();
            // The line number is the calculator's current maximum, cut to a long, plus one. With
            // no maximum the first row gets 1, and a maximum of 4 gives 5.
            gmpsOpt.setLineNo(((maxLineNo == null ? bigDecimalZERO : new BigDecimal(((Number) maxLineNo).longValue())).add(bigDecimalONE)));
        }
        
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void cleanup() {
    }
    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;
    /**
     * Supplies the current highest line number and is read once for each row that gets a number.
     */
    private final Calculator maxLineNoCalculator;

    public GmpsOptDefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.maxLineNoCalculator = maxLineNoCalculator;
    }
}
