package com.solrolin.app.gbomn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GbommatAttr2;

/**
 * Clears lineNo so a duplicated GbommatAttr2 row does not carry the source row's line number.
 */
public class GbommatAttr2DuplicateResetter implements DuplicateResetter {

    public void initialize(ValueContext[] valueContext) {}

    public void resetDuplicate(Object applicant, ValueContext[] valueContext) {
        GbommatAttr2 entity = (GbommatAttr2) applicant;
        entity.setLineNo(null);
    }

    public void cleanup() {}
}
