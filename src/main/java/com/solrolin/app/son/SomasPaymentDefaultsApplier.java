/*
 * Fills a new SomasPayment line with home-currency defaults, then overrides customer and currency
 * fields from the Somas header context when the value contexts hold one. initialize must run
 * before applyDefaults to find that context, and cleanup drops it. Line numbers continue from the
 * maximum reported by the supplied Calculator.
 */
package com.solrolin.app.son;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.Somas;
import com.bririren.pst.entity.SomasPayment;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

import java.math.BigDecimal;

public class SomasPaymentDefaultsApplier implements DefaultsApplier {

    @Override
    public void applyDefaults(Object bean, ValueContext[] valueContexts) {
        SomasPayment somasPayment = (SomasPayment) bean;
        somasPayment.setCurrId(EpbCommonQueryUtility.getHomeCurrId(applicationHomeVariable.getHomeOrgId()));
        somasPayment.setCurrRate(bigDecimalONE);
        somasPayment.setCurrAmt(bigDecimalZERO);
        somasPayment.setHomeAmt(bigDecimalZERO);
        somasPayment.setRecCurrAmt(bigDecimalZERO);
        somasPayment.setRecHomeAmt(bigDecimalZERO);
        somasPayment.setStatusFlg(characterA);
        // The header values replace the home currency and rate set above. They are copied as they
        // are, even when null.
        if (somasValueContext != null) {
            somasPayment.setCustId((String) somasValueContext.getContextValue(PROPERTY_CUST_ID));
            somasPayment.setName((String) somasValueContext.getContextValue(PROPERTY_NAME));
            somasPayment.setCurrId((String) somasValueContext.getContextValue(PROPERTY_CURR_ID));
            somasPayment.setCurrRate((BigDecimal) somasValueContext.getContextValue(PROPERTY_CURR_RATE));
        }
        // For load types 0, 1 and 2 of the importer's loadFromSystemClipboard value, numbering is
        // skipped and the bean keeps its existing line number. Any other value, or no value, gets
        // numbered. A value that is not an Integer throws ClassCastException.
        Object loadType = ValueContextUtility.findValueIn(valueContexts, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);
        if (loadType == null ||
                (0 != (Integer) loadType && 1 != (Integer) loadType && 2 != (Integer) loadType)) {
            // The next number is the current maximum truncated to a whole number, plus one. No
            // lines gives 1, a maximum of 4 gives 5, and 4.7 also gives 5.
            Object maxLineNo = maxLineNoCalculator.getCurrentValue();
            somasPayment.setLineNo((maxLineNo == null ? bigDecimalZERO : new BigDecimal(((Number) maxLineNo).longValue())).add(bigDecimalONE));
        }
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        // Looks up the context named by the Somas class name. It stays null when absent, which
        // skips the header copy.
        somasValueContext = ValueContextUtility.findValueContext(valueContexts, Somas.class.getName());
    }

    @Override
    public void cleanup() {
        somasValueContext = null;
    }

    public SomasPaymentDefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.maxLineNoCalculator = maxLineNoCalculator;
    }
    private final ApplicationHomeVariable applicationHomeVariable;
    private final String PROPERTY_CUST_ID = "custId";
    private final String PROPERTY_NAME = "name";
    private final String PROPERTY_CURR_ID = "currId";
    private final String PROPERTY_CURR_RATE = "currRate";
    private final Character characterA = new Character('A');
    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;
    private final Calculator maxLineNoCalculator;
    private ValueContext somasValueContext;
}
