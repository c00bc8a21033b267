/*
 * Fills a new Pklline entity with defaults taken from the Whpackage row whose DEF_FLG is 'Y': that
 * row's id becomes the carton, and its height, length, width and volume become the line's
 * measures. Weights and the charge start at zero in Kg, the quantity at 1, and the location comes
 * from the application home. The line number follows the calculator's current maximum unless the
 * importer context gives loadFromSystemClipboard as 0, 1 or 2.
 */
package com.solrolin.app.pkln;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.Pklline;
import com.bririren.pst.entity.Whpackage;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;

public class PkllineDefaultsApplier implements DefaultsApplier{
    
    private final ApplicationHomeVariable applicationHomeVariable;    
    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;
    private final String weightUom = "Kg";
    
    private final Calculator maxLineNoCalculator;
    
    public PkllineDefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;        
        this.maxLineNoCalculator = maxLineNoCalculator;                                        
    }
    
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        Pklline h = (Pklline)applicant;
        // The default package is queried on every call, so each new line picks up the current
        // default; a null result leaves the carton null and all four measures at zero.
        Whpackage wp = EpbApplicationUtility.getSingleEntityBeanResult(Whpackage.class, "SELECT * FROM WHPACKAGE WHERE DEF_FLG = ?", Arrays.asList(new Object[]{new Character('Y')}));
        
        h.setMeasureH(bigDecimalZERO);
        h.setMeasureL(bigDecimalZERO);
        h.setMeasureW(bigDecimalZERO);
        h.setVolumn(bigDecimalZERO);
        
        h.setCarton(wp == null ? null : wp.getWhpackageId());
        h.setMeasureH(wp == null ? bigDecimalZERO : wp.getPackH());
        h.setMeasureL(wp == null ? bigDecimalZERO : wp.getPackL());
        h.setMeasureW(wp == null ? bigDecimalZERO : wp.getPackW());
        h.setVolumn(wp == null ? bigDecimalZERO : wp.getVolumn());
        
        h.setChargeAmt(bigDecimalZERO);
        h.setGrossWt(bigDecimalZERO);
        h.setNetWt(bigDecimalZERO);
        h.setWtUom(weightUom);
        
        // The location comes from the home location of the ApplicationHomeVariable given at
        // construction.
        h.setLocId(applicationHomeVariable.getHomeLocId());
        h.setQty(BigInteger.ONE);
        h.setTotalGrossWt(BigDecimal.ZERO);
        h.setTotalNetWt(BigDecimal.ZERO);
        
        
        Object loadType = ValueContextUtility.findValueIn(valueContexts, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);
        // When loadType is 0, 1 or 2, the line number is left as it is; otherwise it is set. A
        // loadType that is present must be an Integer, or the cast throws.
        if((loadType == null) || (0 != (Integer) loadType && 1 != (Integer) loadType && 2 != (Integer) loadType)) {
            Object maxLineNoObj = maxLineNoCalculator.getCurrentValue();
            BigDecimal maxLineNo = (maxLineNoObj == null) ? bigDecimalZERO : new BigDecimal(((Number)maxLineNoObj).longValue());
            h.setLineNo(maxLineNo.add(bigDecimalONE));            
        }
        
    }
    
    public void initialize(ValueContext[] valueContexts) {
        
    }
    
    public void cleanup() {
        
    }
    
    
    
}
