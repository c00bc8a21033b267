package com.solrolin.app.stkmassupp;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.StkmasSupp;

public class StkmasSuppDuplicateResetter implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    /**
     * A copy takes the item's terms to another supplier: suppId and the supplier's item id are
     * cleared.
     */
    @Override
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        StkmasSupp stkmasSupp = (StkmasSupp) applicant;
        stkmasSupp.setSuppId(null);
        stkmasSupp.setStkIdSupp(null);
    }

    @Override
    public void cleanup() {
    }
}
