package com.solrolin.app.gbomn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GbomAttr2;

/**
 * Clears lineNo so a duplicated GbomAttr2 row does not carry the source row's line number.
 */
public class GbomAttr2DuplicateResetter implements DuplicateResetter {

    public void initialize(ValueContext[] valueContext) {}

    public void resetDuplicate(Object applicant, ValueContext[] valueContext) {
        GbomAttr2 entity = (GbomAttr2) applicant;
        entity.setLineNo(null);
    }

    public void cleanup() {}
}
