/*
 * Prepares a copied Seghrs record by clearing its hsegId, so the user must enter a new one.
 */
package com.solrolin.app.seghrs;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Seghrs;

public class SeghrsDuplicateResetter implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        final Seghrs seghrs = (Seghrs) applicant;
        // The other key fields stay as they were copied, so clearing hsegId keeps the copy from
        // matching its source under the unique check.
        seghrs.setHsegId(null);
    }

    @Override
    public void cleanup() {
    }
}
