/*
 * Fills in a new EcplatformStore row after the superclass has applied its database defaults. orgId
 * comes from the home organization of the ApplicationHomeVariable given at construction. ecId is
 * copied from the Ecplatform value context, which initialize finds by class name and cleanup
 * drops. initialize must run before applyDefaults, or ecId is left as the superclass set it.
 */
package com.solrolin.app.ecplatform;

import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.Ecplatform;
import com.bririren.pst.entity.EcplatformStore;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

public class EcplatformStoreDefaultsApplier extends DatabaseDefaultsApplier {
    private static final String PROPERTY_EC_ID = "ecId";

    private final ApplicationHomeVariable applicationHomeVariable;
    
    private ValueContext ecplatformValueContext;
    
    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        EcplatformStore ecplatformStore;
        
        super.applyDefaults(applicant, valueContexts);
        
        // The cast means this applier accepts only EcplatformStore rows; any other type throws
        // ClassCastException.
        ecplatformStore = (EcplatformStore)applicant;
        // orgId is overwritten unconditionally, even if the superclass defaults set it.
        ecplatformStore.setOrgId(this.applicationHomeVariable.getHomeOrgId());
        
        if (ecplatformValueContext != null) {
            ecplatformStore.setEcId((String)ecplatformValueContext.getContextValue(PROPERTY_EC_ID)
                    );
        }
    }
    
    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
        
        // Looked up by the parent entity's class name; this is null when no Ecplatform context is
        // present, and applyDefaults then skips ecId.
        ecplatformValueContext = ValueContextUtility.findValueContext(valueContexts, Ecplatform.class.getName());
    }
    
    @Override
    public void cleanup() {
        super.cleanup();
        
        ecplatformValueContext = null;
    }
        
    public EcplatformStoreDefaultsApplier(final ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }
}
