/*
 * Fills a new cost-sheet header with defaults. Organisation, location, user, employee and
 * department come from the ApplicationHomeVariable given at construction. The status is set to
 * 'A', the document date to today, and the three cost totals to zero. initialize and cleanup do
 * nothing.
 */
package com.solrolin.app.gcostn;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Gcostmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class GcostmasDefaultsApplier implements DefaultsApplier {
    
    /**
     * A single instance reused as the status flag of every header.
     */
    private final Character characterA = new Character('A');
    
    private final ApplicationHomeVariable applicationHomeVariable;
    
    
    public GcostmasDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }
    
    
    /**
     * Casts without a check, so an applicant that is not a Gcostmas throws ClassCastException;
     * appContext is not used. The totals start at zero rather than null.
     */
    public void applyDefaults(Object defaultsApplicant, ValueContext[] appContext) {
        Gcostmas object = (Gcostmas) defaultsApplicant;
        String locId = applicationHomeVariable.getHomeLocId();
        object.setOrgId(applicationHomeVariable.getHomeOrgId());
        object.setLocId(locId);
        object.setUserId(applicationHomeVariable.getHomeUserId());
        object.setEmpId(applicationHomeVariable.getHomeEmpId());
        object.setDeptId(applicationHomeVariable.getHomeDeptId());
        object.setStatusFlg(characterA);
        object.setDocDate(BusinessUtility.today());
        object.setTotalMatCost(BigDecimal.ZERO);
        object.setTotalCost(BigDecimal.ZERO);
        object.setTotalExpCost(BigDecimal.ZERO);
    }
    
    public void initialize(ValueContext[] appContext) {
    }
    
    public void cleanup() {
    }
}
