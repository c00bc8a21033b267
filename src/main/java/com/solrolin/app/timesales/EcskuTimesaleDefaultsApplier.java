/*
 * Fills a new EcskuTimesale with defaults: price zero, the home organisation, status 'A', and the
 * current Timesale's timesaleId when a Timesale value context was found. initialize must run
 * before applyDefaults to capture that context, and cleanup drops it again.
 */
package com.solrolin.app.timesales;

import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.EcskuTimesale;
import com.bririren.pst.entity.Timesale;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class EcskuTimesaleDefaultsApplier extends DatabaseDefaultsApplier {
    private static final String PROPERTY_TIMESALE_ID = "timesaleId";
    
    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        // Superclass defaults run first, so the values set below overwrite any it assigned to the
        // same fields.
        super.applyDefaults(applicant, valueContexts);
        EcskuTimesale ecskuTimesale = (EcskuTimesale) applicant; 
        ecskuTimesale.setPrice(BigDecimal.ZERO);
        ecskuTimesale.setOrgId(applicationHomeVariable.getHomeOrgId());
        ecskuTimesale.setStatusFlg(characterA);
        
        // The context is looked up by Timesale's class name in initialize. Without it, timesaleId
        // is left as the superclass set it.
        if (timesaleValueContext != null) {
            ecskuTimesale.setTimesaleId((String) timesaleValueContext.getContextValue(PROPERTY_TIMESALE_ID));
        }
    }
    
    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
        this.timesaleValueContext = ValueContextUtility.findValueContext(valueContexts, Timesale.class.getName());
    }
    
    @Override
    public void cleanup() {
        super.cleanup();
        this.timesaleValueContext = null;
    }
    
    private final Character characterA = new Character('A');
    private final ApplicationHomeVariable applicationHomeVariable;
    /**
     * Holds a value only between initialize and cleanup.
     */
    private ValueContext timesaleValueContext;
    
    public EcskuTimesaleDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }
}
