/*
 * Fills the defaults of a new BistroResourceTimeslot. initialize finds the BistroResource value
 * context. applyDefaults runs the superclass defaults, then sets orgId from the home variable,
 * statusFlg to 'A', and shopId and resourceId from that context. cleanup drops the context.
 * initialize must run before applyDefaults, or the resource keys are not copied.
 */
package com.solrolin.app.reservesetup;

import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.BistroResource;
import com.bririren.pst.entity.BistroResourceTimeslot;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

/**
 * A new time slot belongs to the selected resource: its shopId and resourceId, the home org, and
 * is active.
 */
public class BistroResourceTimeslotDefaultsApplier extends DatabaseDefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;
    /**
     * Set in initialize and cleared in cleanup; null when no BistroResource context was passed.
     */
    private ValueContext bistroResourceValueContext;

    public BistroResourceTimeslotDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
        bistroResourceValueContext = ValueContextUtility.findValueContext(valueContexts, BistroResource.class.getName());
    }

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        // The superclass runs first, so the values set below win over any it gave the same fields.
        super.applyDefaults(applicant, valueContexts);
        BistroResourceTimeslot timeslot = (BistroResourceTimeslot) applicant;
        timeslot.setOrgId(applicationHomeVariable.getHomeOrgId());
        timeslot.setStatusFlg(new Character('A'));
        // With no resource context, shopId and resourceId keep whatever the superclass left.
        if (bistroResourceValueContext != null) {
            timeslot.setShopId((String) bistroResourceValueContext.getContextValue("shopId"));
            timeslot.setResourceId((String) bistroResourceValueContext.getContextValue("resourceId"));
        }
    }

    @Override
    public void cleanup() {
        super.cleanup();
        bistroResourceValueContext = null;
    }
}
