/*
 * Gives a new GmpsSleeve row its next line number. The number is skipped when the importer's
 * loadFromSystemClipboard value is 0, 1 or 2. No other field is set here.
 */
package com.solrolin.app.gmpsn;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.GmpsSleeve;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

import java.math.BigDecimal;

public class GmpsSleeveDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;

    

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        GmpsSleeve gmpsSleeve = (GmpsSleeve) applicant;
        
        Object loadType = ValueContextUtility.findValueIn(valueContexts, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);
        // A missing load type, or any value other than 0, 1 or 2, means the row gets a line
        // number.
        boolean loadFromSystemClipboard = (Integer.valueOf(0).equals(loadType) || Integer.valueOf(1).equals(loadType) || Integer.valueOf(2).equals(loadType));
        if (loadType == null || !loadFromSystemClipboard) {
            Object maxLineNo = maxLineNoCalculator.getCurrentValue();
            // The current maximum is cut to a long before one is added. So no rows yet gives 1, a
            // maximum of 12 gives 13, and 12.9 gives 13 as well.
            gmpsSleeve.setLineNo(((maxLineNo == null ? bigDecimalZERO : new BigDecimal(((Number) maxLineNo).longValue())).add(bigDecimalONE)));
        }
        
    }

    /**
     * Turns the DEFQTY setting into a BigDecimal. An empty or null setting, a value that is not
     * numeric, or any throwable from the lookup gives null.
     */
    private BigDecimal getDefQty() {
        try {
            String value = EpbCommonQueryUtility.getAppSetting(applicationHomeVariable, "DEFQTY");
            if (value != null && value.length() != 0) {
                return (new BigDecimal(value));
            } else {
                return (null);
            }
        } catch (Throwable ex) {
        }
        return (null);
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void cleanup() {
    }
    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;
    private final BigDecimal defqty;

    private final Calculator maxLineNoCalculator;

    public GmpsSleeveDefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        // getDefQty reads applicationHomeVariable, so that field has to be assigned first, as it
        // is on the line before.
        defqty = getDefQty();
      this.maxLineNoCalculator = maxLineNoCalculator;
    }
}
