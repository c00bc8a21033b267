/*
 * Clears lineNo on a duplicated Gcostopt row so the copy does not carry the source row's line
 * number. initialize and cleanup do nothing.
 */
package com.solrolin.app.gcostn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Gcostopt;

public class GcostoptDuplicateResetter
implements DuplicateResetter {
    
    public void initialize(ValueContext[] valueContexts) {
    }
    
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        final Gcostopt gcostopt = (Gcostopt) applicant;
        gcostopt.setLineNo(null);
    }
    
    public void cleanup() {
    }
    
}
