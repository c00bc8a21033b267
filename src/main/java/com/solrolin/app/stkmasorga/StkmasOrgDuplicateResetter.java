package com.solrolin.app.stkmasorga;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.StkmasOrg;

public class StkmasOrgDuplicateResetter implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    /**
     * A copy takes the item's settings to another org: orgId is cleared, stkId and orgId being
     * unique together.
     */
    @Override
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        StkmasOrg stkmasOrg = (StkmasOrg) applicant;
        stkmasOrg.setOrgId(null);
    }

    @Override
    public void cleanup() {
    }
}
