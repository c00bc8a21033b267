/*
 * Sets the defaults of a new Gmatplanmat material line. Quantity, purchase price and net price
 * start at zero, and the discount character and number both come from EpbCommonSysUtility. A line
 * number one above the maximum is assigned unless the importer context reports mode 0, 1 or 2. The
 * maximum comes from the calculator given at construction.
 */
package com.solrolin.app.gmatplann;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.Gmatplanmat;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonSysUtility;

import java.math.BigDecimal;

/**
 * Fills a new material line with line type S, zero quantity and price, the default discount and
 * the next line number.
 */
public class GmatplanmatDefaultsApplier implements DefaultsApplier {

    private static final String IMPORTING_MODE = "loadFromSystemClipboard";
    private final ApplicationHomeVariable applicationHomeVariable;
    /**
     * Only its current value is read here; this class never resets or updates it.
     */
    private final Calculator maxLineNoCalculator;

    public GmatplanmatDefaultsApplier(ApplicationHomeVariable anApplicationHomeVariable, Calculator aMaxLineNoCalculator) {
        this.applicationHomeVariable = anApplicationHomeVariable;
        this.maxLineNoCalculator = aMaxLineNoCalculator;
    }

    @Override
    public void applyDefaults(Object object, ValueContext[] valueContexts) {
        Gmatplanmat bean = (Gmatplanmat) object;
        bean.setLineType(new Character('S'));
        bean.setMatQty(BigDecimal.ZERO);
        bean.setPurPrice(BigDecimal.ZERO);
        // The discount character and number both come from the system defaults, so the two stay a
        // matching pair.
        bean.setPurDiscChr(EpbCommonSysUtility.getDefDiscChr());
        bean.setPurDiscNum(EpbCommonSysUtility.getDefDiscNum());
        bean.setPurNetPrice(BigDecimal.ZERO);
        // The mode is looked up only in the importer context; outside an import it is null, and a
        // number is always assigned.
        Object importingMode = ValueContextUtility.findValueIn(valueContexts, IMPORTING_MODE, Importer.CONTEXT_NAME_IMPORTER, false);
        // import modes 0, 1 and 2 keep their own line numbers
        if (importingMode == null || Integer.valueOf(0) != importingMode && Integer.valueOf(1) != importingMode && Integer.valueOf(2) != importingMode) {
            Object maxLineNoValue = maxLineNoCalculator.getCurrentValue();
            // longValue truncates the maximum before one is added: no maximum gives 1, 4 gives 5
            // and 4.9 also gives 5.
            bean.setLineNo((maxLineNoValue == null ? BigDecimal.ZERO : new BigDecimal(((Number) maxLineNoValue).longValue())).add(BigDecimal.ONE));
        }
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void cleanup() {
    }
}
