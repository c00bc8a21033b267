/*
 * Sets the starting values on a new GmpsMat row: line type 'S', the DEFQTY application setting as
 * the quantity, and the next free line number unless the importer context gives a load type. The
 * DEFQTY setting is read once, in the constructor, so every row filled by one instance gets the
 * same quantity.
 */
package com.solrolin.app.gmpsn;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.GmpsMat;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbett.util.EpbCommonSysUtility;

import java.math.BigDecimal;

public class GmpsMatDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;    

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        GmpsMat gmpsmat = (GmpsMat) applicant;
        EpbCommonSysUtility.getDefDiscChr();
        EpbCommonSysUtility.getDefDiscNum();
        gmpsmat.setLineType(characterS);
        gmpsmat.setMatQty(defqty);
        
        // The line number is left as it is only when the importer's loadFromSystemClipboard value
        // is 0, 1 or 2. A missing value or any other value gets a new number.
        Object loadType = ValueContextUtility.findValueIn(valueContexts, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);
        boolean loadFromSystemClipboard = (Integer.valueOf(0).equals(loadType) || Integer.valueOf(1).equals(loadType) || Integer.valueOf(2).equals(loadType));
        if (loadType == null || !loadFromSystemClipboard) {
            Object maxLineNo = maxLineNoCalculator.getCurrentValue();
            // The next number is the calculator's current maximum, cut to a whole number, plus
            // one. With no maximum the row gets 1, a maximum of 7 gives 8, and a maximum of 7.5
            // also gives 8.
            gmpsmat.setLineNo(((maxLineNo == null ? bigDecimalZERO : new BigDecimal(((Number) maxLineNo).longValue())).add(bigDecimalONE)));
        }
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void cleanup() {
    }

    private final Character characterS = new Character('S');
    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;
    private final Calculator maxLineNoCalculator;
    private final String lineNoFieldName = "lineNo";
    
    private final BigDecimal defqty;    

    /**
     * Returns the DEFQTY setting as a BigDecimal. It returns null when the setting is null, empty
     * or not numeric, or when the lookup throws.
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
    public GmpsMatDefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        // This runs after applicationHomeVariable is assigned, because getDefQty reads that field.
        defqty = getDefQty();
        this.maxLineNoCalculator = maxLineNoCalculator;
    }

    private final BigDecimal INTERNAL = new BigDecimal("0.01");

}
