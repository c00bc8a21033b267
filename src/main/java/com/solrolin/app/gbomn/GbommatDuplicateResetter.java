package com.solrolin.app.gbomn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Gbommat;

/**
 * Clears lineNo, the original key and the source document link, so a duplicated Gbommat row
 * carries neither the source row's line number nor its source.
 */
public class GbommatDuplicateResetter implements DuplicateResetter {

    public void initialize(ValueContext[] valueContext) {}

    public void resetDuplicate(Object applicant, ValueContext[] valueContext) {
        Gbommat entity = (Gbommat) applicant;
        entity.setLineNo(null);
        entity.setOriRecKey(null);
        entity.setSrcCode(null);
        entity.setSrcDocId(null);
        entity.setSrcDocDate(null);
        entity.setSrcLocId(null);
        entity.setSrcRecKey(null);
        entity.setSrcLineRecKey(null);
    }

    public void cleanup() {}
}
