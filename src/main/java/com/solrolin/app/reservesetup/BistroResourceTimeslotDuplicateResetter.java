/*
 * Prepares a copied BistroResourceTimeslot row to be saved as a new row. It clears timeslot only,
 * so the copy stays under the same shopId, orgId and resourceId. initialize and cleanup do
 * nothing.
 */
package com.solrolin.app.reservesetup;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.BistroResourceTimeslot;

public class BistroResourceTimeslotDuplicateResetter implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    /**
     * timeslot is cleared: a resource has one row per time slot.
     */
    @Override
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        BistroResourceTimeslot bistroResourceTimeslot = (BistroResourceTimeslot) applicant;
        bistroResourceTimeslot.setTimeslot(null);
    }

    @Override
    public void cleanup() {
    }
}
