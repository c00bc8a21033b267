/*
 * Clears the line number of a duplicated GblowdownSleeveResult row, so the copy does not keep the
 * source row's number; initialize and cleanup do nothing.
 */
package com.solrolin.app.gblowdownn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GblowdownSleeveResult;

public class GblowdownSleeveResultDuplicateResetter
implements DuplicateResetter {
    
    public void initialize(ValueContext[] valueContexts) {
    }
    
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        final GblowdownSleeveResult gblowdownSleeveResult = (GblowdownSleeveResult) applicant;
        gblowdownSleeveResult.setLineNo(null);
    }
    
    public void cleanup() {
    }
    
}
