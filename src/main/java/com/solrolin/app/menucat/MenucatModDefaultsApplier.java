/*
 * Copies catId and orgId from the parent category's value context into each new MenucatMod row,
 * after the inherited defaults. The context is found in initialize by the Menucat class name and
 * dropped in cleanup, so the keys are filled only between those calls; if no such context exists,
 * the row keeps what the inherited defaults gave it.
 */
package com.solrolin.app.menucat;

import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.Menucat;
import com.bririren.pst.entity.MenucatMod;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

public class MenucatModDefaultsApplier extends DatabaseDefaultsApplier {

    private static final String PROPERTY_CAT_ID = "catId";
    private static final String PROPERTY_ORG_ID = "orgId";
    private final String orgId;
    private ValueContext modmasValueContext;

    public MenucatModDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.orgId = applicationHomeVariable.getHomeOrgId();
    }

    @Override
    public void applyDefaults(Object newValue, ValueContext[] valueContexts) {
        super.applyDefaults(newValue, valueContexts);
        MenucatMod saledtl = (MenucatMod) newValue;
        if (this.modmasValueContext != null) {
            // Both values are cast to String, so the context must hold strings under catId and
            // orgId.
            saledtl.setCatId((String) modmasValueContext.getContextValue(PROPERTY_CAT_ID));
            saledtl.setOrgId((String) modmasValueContext.getContextValue(PROPERTY_ORG_ID));
        }
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
        modmasValueContext = ValueContextUtility.findValueContext(valueContexts, Menucat.class.getName());
    }

    @Override
    public void cleanup() {
        super.cleanup();
        modmasValueContext = null;
    }
}
