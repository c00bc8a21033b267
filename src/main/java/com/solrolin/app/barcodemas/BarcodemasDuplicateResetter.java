/*
 * When a Barcodemas record is duplicated, clears the barcode on the copy so that the user must
 * enter a new one that passes the block's unique barcode check. Other fields are kept, and nothing
 * changes when no application home is present.
 */
package com.solrolin.app.barcodemas;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.Barcodemas;

public class BarcodemasDuplicateResetter implements DuplicateResetter{
   
    public BarcodemasDuplicateResetter() {
    }

    public void initialize(final ValueContext[] valueContextArr) {
    }

    public void resetDuplicate(final Object applicant, final ValueContext[] valueContextArr) {
        // With no application home in the contexts, the copy is left untouched.
        final ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(valueContextArr);
        if(applicationHome == null) {
            return;
        }
        if(applicant instanceof Barcodemas) {
            final Barcodemas barcodemas = (Barcodemas) applicant;
            barcodemas.setBarcode(null);
        } 
    }

    public void cleanup() {
    }
    
}
