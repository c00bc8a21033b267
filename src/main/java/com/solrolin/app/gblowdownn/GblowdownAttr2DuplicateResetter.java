/*
 * Clears the line number on a duplicated GblowdownAttr2 record so the copy does not carry the
 * source record's number; initialize and cleanup do nothing.
 */
package com.solrolin.app.gblowdownn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GblowdownAttr2;

public class GblowdownAttr2DuplicateResetter
implements DuplicateResetter {
    
    public void initialize(ValueContext[] valueContexts) {
    }
    
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        final GblowdownAttr2 gblowdownAttr2 = (GblowdownAttr2) applicant;
        gblowdownAttr2.setLineNo(null);
    }
    
    public void cleanup() {
    }
    
}
