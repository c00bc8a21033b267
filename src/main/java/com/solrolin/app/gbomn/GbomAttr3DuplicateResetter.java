package com.solrolin.app.gbomn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GbomAttr3;

/**
 * Clears lineNo so a duplicated GbomAttr3 row does not carry the source row's line number.
 */
public class GbomAttr3DuplicateResetter implements DuplicateResetter {

    public void initialize(ValueContext[] valueContext) {}

    public void resetDuplicate(Object applicant, ValueContext[] valueContext) {
        GbomAttr3 entity = (GbomAttr3) applicant;
        entity.setLineNo(null);
    }

    public void cleanup() {}
}
