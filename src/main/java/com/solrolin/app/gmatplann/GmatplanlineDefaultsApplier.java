/*
 * Fills a new plan line with starting values: line type S, complete flag N, the home location's
 * default store, a zero tolerance quantity and the DEFQTY setting as stock quantity. Outside the
 * importer modes that keep their own numbers, it also assigns the next line number after the
 * calculator's current maximum. DEFQTY is read once, when the applier is built, while the default
 * store is looked up on every call.
 */
package com.solrolin.app.gmatplann;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.Gmatplanline;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbett.util.EpbCommonSysUtility;

import java.math.BigDecimal;

public class GmatplanlineDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;
    
    public GmatplanlineDefaultsApplier(ApplicationHomeVariable anApplicationHomeVariable, Calculator aMaxLineNoCalculator) {
        // applicationHomeVariable must be assigned before getDefQty runs, because that lookup
        // reads it.
        this.applicationHomeVariable = anApplicationHomeVariable;
        this.defqty = getDefQty();
        this.maxLineNoCalculator = aMaxLineNoCalculator;
    }

    @Override
    public void applyDefaults(Object object, ValueContext[] valueContexts) {
        Gmatplanline bean = (Gmatplanline) object;
        Character lineType = characterS;
        String storeId = null;
        BigDecimal cost = bigDecimalZERO;
        BigDecimal netPrice = bigDecimalZERO;
        EpbCommonSysUtility.getDefDiscChr();
        EpbCommonSysUtility.getDefDiscNum();

        storeId = EpbCommonQueryUtility.getDefaultStoreId(applicationHomeVariable.getHomeLocId());
        
        bean.setLineType(lineType);
        bean.setStoreId(storeId);
        bean.setCompleteFlg(this.characterN);
        bean.setStkQty(this.defqty);
        bean.setToleranceQty(BigDecimal.ZERO);
        
        
        
        Object importingMode = ValueContextUtility.findValueIn(valueContexts, IMPORTING_MODE, Importer.CONTEXT_NAME_IMPORTER, false);
        // import modes 0, 1 and 2 keep their own line numbers
        if (importingMode == null || Integer.valueOf(0) != importingMode && Integer.valueOf(1) != importingMode && Integer.valueOf(2) != importingMode) {
            Object maxLineNoValue = this.maxLineNoCalculator.getCurrentValue();
            bean.setLineNo(((maxLineNoValue == null ? bigDecimalZERO : new BigDecimal(((Number) maxLineNoValue).longValue()))).add(bigDecimalONE));
        }
    }
    
    private BigDecimal getDefQty() {
        String sysDefqty = "DEFQTY";
        try {
            // A missing or empty setting, text that is not a number, or any error thrown during
            // the lookup yields null, which then becomes every line's stock quantity; a setting of
            // "5" yields 5.
            String defqty = EpbCommonQueryUtility.getAppSetting(this.applicationHomeVariable, sysDefqty);
            if (defqty == null || defqty.length() == 0) {
                return null;
            }
            return new BigDecimal(defqty);
        } catch (Throwable ex) {
            return null;
        }
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void cleanup() {
    }

    private static final String IMPORTING_MODE = "loadFromSystemClipboard";
    private final Character characterN = new Character('N');
    private final Character characterS = new Character('S');
    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;
    private final BigDecimal defqty;
    private final Calculator maxLineNoCalculator;
}
