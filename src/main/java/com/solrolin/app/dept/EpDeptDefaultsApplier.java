/*
 * Fills a new EpDept after the base database defaults run: orgId comes from the application home,
 * statusFlg is set to 'A' and distRate to 100.
 */
package com.solrolin.app.dept;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.EpDept;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class EpDeptDefaultsApplier
        extends DatabaseDefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;

    public EpDeptDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        // Runs first so the three values set below override anything the base applier assigned to
        // those fields.
        super.applyDefaults(applicant, valueContexts);

        //Assign the Application Home Value onto the specific attribute.
        EpDept emp = (EpDept) applicant;
        emp.setOrgId(applicationHomeVariable.getHomeOrgId());
        emp.setStatusFlg(characterA);
        emp.setDistRate(bigDecimalHUNDRED);
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }
    /**
     * Both constants are immutable types, so one instance is shared by every record this applier
     * fills.
     */
    private final Character characterA = new Character('A');
    private final BigDecimal bigDecimalHUNDRED = new BigDecimal("100");
}
