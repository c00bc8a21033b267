/*
 * Sets defaults on a new TimesaleShop, and when a Timesale value context is present it copies that
 * context's timesaleId onto the entity. initialize must run before applyDefaults so the context is
 * found, and cleanup drops it afterwards.
 */
package com.solrolin.app.timesales;

import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.Timesale;
import com.bririren.pst.entity.TimesaleShop;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

public class TimesaleShopDefaultsApplier extends DatabaseDefaultsApplier {

    public TimesaleShopDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }
    
    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        super.applyDefaults(applicant, valueContexts);
        TimesaleShop timesaleShop = (TimesaleShop) applicant;
        // When initialize found no Timesale context, timesaleId keeps whatever the inherited
        // defaults set.
        if (timesaleValueContext != null) {
            timesaleShop.setTimesaleId((String) timesaleValueContext.getContextValue(PROPERTY_TIMESALE_ID));
        }
    }
    
    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
        // The context is looked up by the Timesale class name, and it stays null when no such
        // context exists.
        timesaleValueContext = ValueContextUtility.findValueContext(valueContexts, Timesale.class.getName());
    }
    
    @Override
    public void cleanup() {
        super.cleanup();
        // Clearing the context keeps a later applyDefaults from using a timesale left over from an
        // earlier round.
        timesaleValueContext = null;
    }
    
    private final ApplicationHomeVariable applicationHomeVariable;
    private ValueContext timesaleValueContext;
    
    private static final String PROPERTY_TIMESALE_ID = "timesaleId";
}
