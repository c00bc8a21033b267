/*
 * Fills a new Gblowdownmas header from the ApplicationHomeVariable given at construction: home
 * organisation, location, user, employee and department, plus status 'A', today's date and a plan
 * quantity of zero. initialize and cleanup do nothing, so each call depends only on the home
 * values at that moment.
 */
package com.solrolin.app.gblowdownn;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Gblowdownmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

/**
 * Fills a new Gblowdownmas header from the running application's home organisation, location, user,
 * employee and department.
 */
public class GblowdownmasDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;

    public GblowdownmasDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }

    /**
     * Every call overwrites these fields whatever the applicant already holds; an applicant of any
     * other type fails the cast with a ClassCastException.
     */
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        Gblowdownmas gblowdownmas = (Gblowdownmas) applicant;

        String locId = applicationHomeVariable.getHomeLocId();
        gblowdownmas.setOrgId(applicationHomeVariable.getHomeOrgId());
        gblowdownmas.setLocId(locId);
        gblowdownmas.setUserId(applicationHomeVariable.getHomeUserId());
        gblowdownmas.setEmpId(applicationHomeVariable.getHomeEmpId());
        gblowdownmas.setDeptId(applicationHomeVariable.getHomeDeptId());
        gblowdownmas.setStatusFlg(characterA);
        gblowdownmas.setDocDate(BusinessUtility.today());
        gblowdownmas.setPlanQty(BigDecimal.ZERO);
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void cleanup() {
    }
    /**
     * One shared Character holds the status value that every header receives.
     */
    private final Character characterA = new Character('A');
}
