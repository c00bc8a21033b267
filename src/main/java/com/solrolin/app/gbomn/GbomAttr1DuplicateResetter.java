/*
 * Clears lineNo on the GbomAttr1 row passed to resetDuplicate, so that row carries no line number
 * until one is set again.
 */
package com.solrolin.app.gbomn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GbomAttr1;

public class GbomAttr1DuplicateResetter implements DuplicateResetter {

    public void initialize(ValueContext[] valueContext) {}

    public void resetDuplicate(Object applicant, ValueContext[] valueContext) {
        GbomAttr1 entity = (GbomAttr1) applicant;
        entity.setLineNo(null);
    }

    public void cleanup() {}
}
