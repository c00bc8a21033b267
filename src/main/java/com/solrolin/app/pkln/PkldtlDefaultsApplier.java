/*
 * Fills a new Pkldtl entity with defaults: line type S, a uom ratio of 1, zero unit weight in Kg
 * and zero volume. Its uom and stock quantities come from the DEFQTY setting, which is read once
 * when the applier is built, so a later change to that setting needs a new applier. The item
 * number follows the current maximum from the supplied calculator unless the importer context
 * gives loadFromSystemClipboard as 0, 1 or 2.
 */
package com.solrolin.app.pkln;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Pkldtl;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class PkldtlDefaultsApplier implements DefaultsApplier{
    
    private final ApplicationHomeVariable applicationHomeVariable;
    private final Character characterS = new Character('S');
    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;
    private final String uomKG = "Kg";
    private final BigDecimal defqty;
    
    private final Calculator maxLineNoCalculator;
    
    public PkldtlDefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;        
        this.maxLineNoCalculator = maxLineNoCalculator;                                        
        defqty = getDefQty();
    }
    
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        Pkldtl h = (Pkldtl)applicant;
        Character lineType = characterS;
        BigDecimal uomQty = bigDecimalONE;
        BigDecimal uomRatio = bigDecimalONE;
        BigDecimal stkQty = bigDecimalONE;
        BigDecimal unitWeight = bigDecimalZERO;
        String unitWeightUom = uomKG;
        BigDecimal volumn = bigDecimalZERO;        
        
        h.setLineType(lineType);
        h.setUomQty(defqty);        
        h.setUomRatio(uomRatio);
        h.setStkQty(defqty);        
        h.setUnitWeight(unitWeight);
        h.setUnitWeightUom(unitWeightUom);
        h.setVolumn(volumn);
        
        Object loadType = ValueContextUtility.findValueIn(valueContexts, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);
        
        // Any other value, including a missing one, assigns the next item number; a loadType that
        // is present must be an Integer, or the cast throws.
        if((loadType == null) || (0 != (Integer) loadType && 1 != (Integer) loadType && 2 != (Integer) loadType)) {
            Object maxLineNoObj = maxLineNoCalculator.getCurrentValue();
            // longValue drops any fraction, so a current maximum of 7 or 7.9 gives item 8, and
            // null gives item 1.
            BigDecimal maxLineNo = (maxLineNoObj == null) ? bigDecimalZERO : new BigDecimal(((Number)maxLineNoObj).longValue());
            h.setItemNo(maxLineNo.add(bigDecimalONE));
        }
        
    }
    
    /**
     * A missing or empty DEFQTY gives 1, and a value such as "2.5" gives 2.5; both uomQty and
     * stkQty receive the result.
     */
    private BigDecimal getDefQty(){
        try {
            String defqtyStr = BusinessUtility.getSetting("DEFQTY");
            if (defqtyStr == null || defqtyStr.length() == 0) {
                return bigDecimalONE;
            } else {
                return new BigDecimal(defqtyStr);
            }

        } catch (Throwable t) {
            // Any failure falls back to 1, the same as a missing setting.
            return bigDecimalONE;
        }
    }
    
    public void initialize(ValueContext[] valueContexts) {
        
    }
    
    public void cleanup() {
        
    }
    
    
    
}
