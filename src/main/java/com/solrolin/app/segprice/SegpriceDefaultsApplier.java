/*
 * Fills defaults for a new Segprice row, then sets its orgId to the home organisation read from
 * the ApplicationHomeVariable given at construction.
 */
package com.solrolin.app.segprice;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.Segprice;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

public class SegpriceDefaultsApplier extends DatabaseDefaultsApplier{
    
    private final ApplicationHomeVariable applicationHomeVariable;
    
    @Override
    public void applyDefaults(Object applicant, ValueContext[] contexts) {
        // Superclass defaults are applied first, so the home orgId set next overrides any value
        // they gave orgId.
        super.applyDefaults(applicant, contexts);
        Segprice segprice = (Segprice)applicant;
        segprice.setOrgId(applicationHomeVariable.getHomeOrgId());
    }
    
    @Override
    public void initialize(ValueContext[] contexts) {
        super.initialize(contexts);
    }
    
    @Override
    public void cleanup(){
        super.cleanup();
    }
    
    
    public SegpriceDefaultsApplier(ApplicationHomeVariable applicationHomeVariable){
        this.applicationHomeVariable = applicationHomeVariable;
    }
}
