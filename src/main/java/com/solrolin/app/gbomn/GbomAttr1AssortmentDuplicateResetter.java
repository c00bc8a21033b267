/*
 * Clears lineNo on the GbomAttr1Assortment row passed to resetDuplicate, so that row carries no
 * line number until one is set again.
 */
package com.solrolin.app.gbomn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.GbomAttr1Assortment;

public class GbomAttr1AssortmentDuplicateResetter implements DuplicateResetter {

    public void initialize(ValueContext[] valueContext) {}

    public void resetDuplicate(Object applicant, ValueContext[] valueContext) {
        GbomAttr1Assortment entity = (GbomAttr1Assortment) applicant;
        entity.setLineNo(null);
    }

    public void cleanup() {}
}
