/*
 * Fills a new Isinvmas with the current user's organisation, location, user, employee and
 * department ids from the ApplicationHomeVariable passed in. It sets docDate, dlyDate and refDate
 * to today, and sets the currency to the organisation's home currency. initialize and cleanup do
 * nothing, so each call works only from the constructor's argument.
 */
package com.solrolin.app.isinvn;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Isinvmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

import java.math.BigDecimal;

public class IsinvmasDefaultsApplier implements DefaultsApplier {
    
    private final ApplicationHomeVariable applicationHomeVariable;
 
    public IsinvmasDefaultsApplier(final ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }
    
    @Override
    public void applyDefaults(Object o, ValueContext[] vc) {
        Isinvmas isinvmas = (Isinvmas) o;

        isinvmas.setOrgId(applicationHomeVariable.getHomeOrgId());
        isinvmas.setLocId(applicationHomeVariable.getHomeLocId());
        isinvmas.setStatusFlg('A');
        isinvmas.setUserId(applicationHomeVariable.getHomeUserId());

        isinvmas.setDocDate(BusinessUtility.today());
        isinvmas.setDlyDate(BusinessUtility.today());
        isinvmas.setRefDate(BusinessUtility.today());
        
        isinvmas.setCurrId(EpbCommonQueryUtility.getHomeCurrId(applicationHomeVariable.getHomeOrgId()));
        // A rate of 1 fits the home currency chosen just above, which needs no conversion.
        isinvmas.setCurrRate(new BigDecimal("1"));
        
        isinvmas.setEmpId(applicationHomeVariable.getHomeEmpId());
        isinvmas.setDeptId(applicationHomeVariable.getHomeDeptId());
        // Each new master starts with statusFlg 'A', taxFlg 'N' and accType 'S'.
        isinvmas.setTaxFlg('N');
        isinvmas.setAccType('S');
        
        
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void initialize(ValueContext[] vc) {
    }
}
