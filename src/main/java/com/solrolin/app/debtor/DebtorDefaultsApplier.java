/*
 * Fills in a new debtor record: the inherited defaults first, then the home organisation, that
 * organisation's home currency, status 'A', and empty city, state and country. The
 * organisation-level app setting is fetched once, when the applier is built.
 */
package com.solrolin.app.debtor;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.Debtor;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

import java.math.BigDecimal;

public class DebtorDefaultsApplier extends DatabaseDefaultsApplier  {

    private final ApplicationHomeVariable applicationHomeVariable;
    private final String stringA;
    private final String stringB;
    private final Character characterA = new Character('A');
    
    
    private final BigDecimal hundred = new BigDecimal("100");
    private final String orgSetting;
    
    public DebtorDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
        
        stringA = "A";
        stringB = "B";
        
        orgSetting = EpbCommonQueryUtility.getAppSetting(this.applicationHomeVariable, "ORG");
    }
    
    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
       
        // Runs first so that the assignments below overwrite any value the base class sets for the
        // same fields.
        super.applyDefaults(applicant, valueContexts);              
        Debtor debtor = (Debtor) applicant;
        debtor.setOrgId(applicationHomeVariable.getHomeOrgId());
        // Looked up on every call from the home organisation, so a change to its home currency
        // shows up on the next new record.
        debtor.setCurrId(EpbCommonQueryUtility.getHomeCurrId(applicationHomeVariable.getHomeOrgId()));
        debtor.setStatusFlg(characterA);
        // Empty strings rather than null, so the three location fields start blank.
        debtor.setCity("");
        debtor.setState("");
        debtor.setCountry("");
               
       
        
    }
    
    @Override
    public void initialize(ValueContext[] valueContexts) {
        
        super.initialize(valueContexts);
        
    }
    
    @Override
    public void cleanup() {
        
        super.cleanup();
        
    }

   
    
}
