/*
 * Defaults a new schedule line from the home org and location, then numbers it one above the
 * current maximum reported by the Calculator given to the constructor. The importer context is
 * checked before numbering, so rows brought in by an import keep the line numbers they arrived
 * with.
 */
package com.solrolin.app.csrcontn;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.Csrcontractsch;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

/**
 * A new scheduled service: home organisation and location, status A, the next line number (an
 * imported line keeps its own).
 */
public class CsrcontractschDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;
    /**
     * Only getCurrentValue is used, and it is expected to yield a Number or null.
     */
    private final Calculator maxLineNoCalculator;

    public CsrcontractschDefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.maxLineNoCalculator = maxLineNoCalculator;
    }

    @Override
    public void applyDefaults(Object o, ValueContext[] vc) {
        Csrcontractsch csrcontractsch = (Csrcontractsch) o;
        csrcontractsch.setOrgId(applicationHomeVariable.getHomeOrgId());
        csrcontractsch.setLocId(applicationHomeVariable.getHomeLocId());
        csrcontractsch.setStatusFlg(characterA);
        // load types 0, 1 and 2 are imports, which keep their own line numbers
        Object loadType = ValueContextUtility.findValueIn(vc, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);
        if (loadType != null && (Integer.valueOf(0).equals(loadType) || Integer.valueOf(1).equals(loadType) || Integer.valueOf(2).equals(loadType))) {
            // Org, location and status are already set by this point, so imported rows still
            // receive them.
            return;
        }
        Object maxLineNo = maxLineNoCalculator.getCurrentValue();
        // A null maximum, as for the first line, gives 0 + 1 = 1, and a maximum of 7 gives 8.
        // longValue drops any fraction, so a maximum of 7.5 also gives 8.
        csrcontractsch.setLineNo((maxLineNo == null ? BigDecimal.ZERO : new BigDecimal(((Number) maxLineNo).longValue())).add(BigDecimal.ONE));
    }

    @Override
    public void initialize(ValueContext[] vc) {
    }

    @Override
    public void cleanup() {
    }

    private final Character characterA = new Character('A');
}
