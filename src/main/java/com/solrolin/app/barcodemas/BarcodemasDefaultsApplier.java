/*
 * Gives new Barcodemas records the framework's database defaults, then sets line type 'S' and a
 * fixed quantity of one.
 */
package com.solrolin.app.barcodemas;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.Barcodemas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class BarcodemasDefaultsApplier extends DatabaseDefaultsApplier {
    public void applyDefaults(Object applicant, ValueContext[] valueContextArr) {
        // The base defaults run first, so the two values set below override whatever the base
        // applier put in those fields.
        super.applyDefaults(applicant, valueContextArr);

        Barcodemas barcodemas = (Barcodemas) applicant;
        barcodemas.setLineType(stockLineType);
          barcodemas.setFixedQty(BigDecimal.ONE);
    }

    public void initialize(ValueContext[] valueContextArr) {
        super.initialize(valueContextArr);
    }

    public void cleanup() {
        super.cleanup();
    }
    private final ApplicationHomeVariable applicationHomeVariable;
    private final Character stockLineType ='S';

    public BarcodemasDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }
}
