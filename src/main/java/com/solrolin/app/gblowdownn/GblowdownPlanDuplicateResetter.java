/*
 * Clears the line number on a duplicated GblowdownPlan record so the copy does not keep the
 * source's number; initialize and cleanup are empty.
 */
package com.solrolin.app.gblowdownn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GblowdownPlan;

public class GblowdownPlanDuplicateResetter
implements DuplicateResetter {
    
    public void initialize(ValueContext[] valueContexts) {
    }
    
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        final GblowdownPlan gblowdownPlan = (GblowdownPlan) applicant;
        gblowdownPlan.setLineNo(null);
    }
    
    public void cleanup() {
    }
    
}
