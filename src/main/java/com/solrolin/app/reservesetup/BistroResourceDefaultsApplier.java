/*
 * Fills in defaults for a new BistroResource: after the inherited database defaults run, the
 * record gets the home org ID from the application home given at construction and status flag 'A'.
 * The initialize and cleanup overrides only delegate to the parent.
 */
package com.solrolin.app.reservesetup;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.BistroResource;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

public class BistroResourceDefaultsApplier extends DatabaseDefaultsApplier{
    private final ApplicationHomeVariable applicationHomeVariable;

    public BistroResourceDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }

    @Override
    public void initialize(ValueContext[] references) {
        super.initialize(references);
    }

    @Override
    public void applyDefaults(Object entity, ValueContext[] references) {
        // The parent runs first, so the org and status set below replace any value it assigned.
        super.applyDefaults(entity, references);
        BistroResource reserveObj = (BistroResource) entity;
        reserveObj.setOrgId(applicationHomeVariable.getHomeOrgId());
        reserveObj.setStatusFlg(new Character('A'));
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }
    
}
