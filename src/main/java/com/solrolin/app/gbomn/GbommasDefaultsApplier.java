/*
 * Copies five home values from the ApplicationHomeVariable given at construction onto the header,
 * then sets status and document date. initialize and cleanup do nothing, so the only call order
 * needed is construction before applyDefaults.
 */
package com.solrolin.app.gbomn;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Gbommas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

/**
 * Fills a new Gbommas header from the running application's home organisation, location, user,
 * employee and department.
 */
public class GbommasDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;

    public GbommasDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }

    /**
     * The applicant must be a Gbommas or the cast throws ClassCastException; values already on the
     * header are overwritten, and valueContexts is not read.
     */
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        Gbommas gbommas = (Gbommas) applicant;

        String locId = applicationHomeVariable.getHomeLocId();
        gbommas.setOrgId(applicationHomeVariable.getHomeOrgId());
        gbommas.setLocId(locId);
        gbommas.setUserId(applicationHomeVariable.getHomeUserId());
        gbommas.setEmpId(applicationHomeVariable.getHomeEmpId());
        gbommas.setDeptId(applicationHomeVariable.getHomeDeptId());
        // A new document starts with status 'A' and today's date.
        gbommas.setStatusFlg(characterA);
        gbommas.setDocDate(BusinessUtility.today());
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void cleanup() {
    }
    /**
     * Although declared last, this field is set during construction, before any applyDefaults
     * call, so the status set above is never null.
     */
    private final Character characterA = new Character('A');
}
