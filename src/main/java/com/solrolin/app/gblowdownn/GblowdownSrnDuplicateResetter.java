/*
 * Clears lineNo on a duplicated GblowdownSrn row, so the copy does not keep the source's line
 * number; initialize and cleanup do nothing.
 */
package com.solrolin.app.gblowdownn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GblowdownSrn;

public class GblowdownSrnDuplicateResetter
implements DuplicateResetter {
    
    public void initialize(ValueContext[] valueContexts) {
    }
    
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        final GblowdownSrn gblowdownSrn = (GblowdownSrn) applicant;
        gblowdownSrn.setLineNo(null);
    }
    
    public void cleanup() {
    }
    
}
