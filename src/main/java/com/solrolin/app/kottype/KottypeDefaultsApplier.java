/*
 * Fills a new Kottype row. The base defaults are applied first, then orgId is set to the home
 * organisation and statusFlg to 'A'. The later values replace whatever the base step set for those
 * two fields.
 */
package com.solrolin.app.kottype;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.Kottype;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

public class KottypeDefaultsApplier extends DatabaseDefaultsApplier {

    /**
     * The cast assumes every applicant is a Kottype; any other type fails with a
     * ClassCastException.
     */
    @Override
    public void applyDefaults(Object applicant, ValueContext[] contexts) {
        super.applyDefaults(applicant, contexts);
        Kottype kottype = (Kottype) applicant;
        String orgId = applicationHomeVariable.getHomeOrgId();
        kottype.setOrgId(orgId);
        kottype.setStatusFlg(characterA);
    }

    /**
     * Adds nothing of its own and only delegates to the base class, as does cleanup.
     */
    @Override
    public void initialize(ValueContext[] contexts) {
        super.initialize(contexts);
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }
    private final Character characterA = new Character('A');
    private final ApplicationHomeVariable applicationHomeVariable;

    public KottypeDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }
}
