/*
 * Clears the line number on a duplicated GfgrAttr2 row, so the copy does not keep the source row's
 * value for that key part.
 */
package com.solrolin.app.gfgrn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GfgrAttr2;

public class GfgrAttr2DuplicateResetter implements DuplicateResetter {

    public void initialize(ValueContext[] valueContexts) {
    }

    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        GfgrAttr2 gfgrAttr2 = (GfgrAttr2) applicant;
        gfgrAttr2.setLineNo(null);//combine PK
    }

    public void cleanup() {
    }
}
