/*
 * Presets each new Gmatiline. Line type S, completion flag N and a zero quantity are set on every
 * call. The store is the storeId found in the value contexts, or else the default store of the
 * home location. The line number is the calculator's maximum plus one, except for clipboard
 * imports in modes 0, 1 and 2.
 */
package com.solrolin.app.gmatin;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.Gmatiline;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

import java.math.BigDecimal;

/**
 * Fills a new issue line with line type S, the head's store (else the home location's default
 * store), completion flag N, a zero quantity and the next line number.
 */
public class GmatilineDefaultsApplier implements DefaultsApplier {

    private static final String IMPORTING_MODE = "loadFromSystemClipboard";
    private final ApplicationHomeVariable applicationHomeVariable;
    /**
     * The calculator is read on every apply, so each new line sees its current value.
     */
    private final Calculator maxLineNoCalculator;

    public GmatilineDefaultsApplier(ApplicationHomeVariable anApplicationHomeVariable, Calculator aMaxLineNoCalculator) {
        this.applicationHomeVariable = anApplicationHomeVariable;
        this.maxLineNoCalculator = aMaxLineNoCalculator;
    }

    @Override
    public void applyDefaults(Object object, ValueContext[] valueContexts) {
        Gmatiline bean = (Gmatiline) object;
        // Any storeId that is not a String, null included, falls back to the home location's
        // default store.
        Object storeId = ValueContextUtility.findValue(valueContexts, "storeId");
        bean.setLineType(new Character('S'));
        bean.setStoreId(storeId instanceof String ? (String) storeId
                : EpbCommonQueryUtility.getDefaultStoreId(applicationHomeVariable.getHomeLocId()));
        bean.setCompleteFlg(new Character('N'));
        bean.setStkQty(BigDecimal.ZERO);
        Object importingMode = ValueContextUtility.findValueIn(valueContexts, IMPORTING_MODE, Importer.CONTEXT_NAME_IMPORTER, false);
        // import modes 0, 1 and 2 keep their own line numbers
        if (importingMode == null || Integer.valueOf(0) != importingMode && Integer.valueOf(1) != importingMode && Integer.valueOf(2) != importingMode) {
            Object maxLineNoValue = maxLineNoCalculator.getCurrentValue();
            // The maximum is cut to a whole number and raised by one: 12 gives 13, and an empty
            // calculator gives 1.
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
