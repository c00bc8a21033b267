/*
 * Sets defaults on a new Csrcontractmas from the ApplicationHomeVariable passed to the
 * constructor. Each call only assigns home values, fixed flags and today's date, with no lookups
 * and no state changed between calls.
 */
package com.solrolin.app.csrcontn;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Csrcontractmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

/**
 * A new service contract: home organisation, location, user and employee, status A, a customer
 * account, dated and starting today.
 */
public class CsrcontractmasDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;

    public CsrcontractmasDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }

    @Override
    public void applyDefaults(Object o, ValueContext[] vc) {
        // Another bean type would throw a ClassCastException here, and nothing in this method
        // catches it.
        Csrcontractmas csrcontractmas = (Csrcontractmas) o;
        csrcontractmas.setOrgId(applicationHomeVariable.getHomeOrgId());
        csrcontractmas.setLocId(applicationHomeVariable.getHomeLocId());
        csrcontractmas.setUserId(applicationHomeVariable.getHomeUserId());
        csrcontractmas.setEmpId(applicationHomeVariable.getHomeEmpId());
        csrcontractmas.setStatusFlg(characterA);
        csrcontractmas.setAccType(characterC);
        // BusinessUtility.today() is called once for each date field.
        csrcontractmas.setDocDate(BusinessUtility.today());
        csrcontractmas.setStartDate(BusinessUtility.today());
    }

    @Override
    public void initialize(ValueContext[] vc) {
    }

    @Override
    public void cleanup() {
    }

    /**
     * Each applier holds one Character per flag and reuses it for every bean it fills.
     */
    private final Character characterA = new Character('A');
    private final Character characterC = new Character('C');
}
