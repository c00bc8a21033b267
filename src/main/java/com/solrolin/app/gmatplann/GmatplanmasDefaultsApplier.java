/*
 * Fills a new plan header from the home context: organisation, location, user, employee and
 * department come from the ApplicationHomeVariable, the status flag is set to A and the document
 * date to BusinessUtility's today.
 */
package com.solrolin.app.gmatplann;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Gmatplanmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

public class GmatplanmasDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;
    
    public GmatplanmasDefaultsApplier(ApplicationHomeVariable anApplicationHomeVariable) {
        this.applicationHomeVariable = anApplicationHomeVariable;
    }

    @Override
    public void applyDefaults(Object object, ValueContext[] valueContexts) {
        Gmatplanmas bean = (Gmatplanmas) object;
        
        bean.setOrgId(applicationHomeVariable.getHomeOrgId());
        bean.setLocId(applicationHomeVariable.getHomeLocId());
        bean.setStatusFlg(this.characterA);
        bean.setUserId(applicationHomeVariable.getHomeUserId());
        bean.setEmpId(applicationHomeVariable.getHomeEmpId());
        bean.setDeptId(applicationHomeVariable.getHomeDeptId());
        // The date is taken each time applyDefaults runs, not when the applier is built, so
        // headers created on different days get different dates.
        bean.setDocDate(BusinessUtility.today());
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void cleanup() {
    }

    private final Character characterA = new Character('A');
}
