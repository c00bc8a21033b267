package com.solrolin.app.gcostn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Gcostmat;

/**
 * Clears the line number and the original record key on a copied material line, so the copy is
 * numbered anew and does not point at the source line's original.
 */
public class GcostmatDuplicateResetter implements DuplicateResetter {

    public void initialize(ValueContext[] valueContexts) {
    }

    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        final Gcostmat gcostmat = (Gcostmat) applicant;
        gcostmat.setLineNo(null);
        gcostmat.setOriRecKey(null);
    }

    public void cleanup() {
    }
}
