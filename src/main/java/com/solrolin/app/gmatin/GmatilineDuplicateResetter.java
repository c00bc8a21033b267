package com.solrolin.app.gmatin;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Gmatiline;

/**
 * Clears the line number, the original record key and the links to the source work order, so a
 * copy is a line of its own.
 */
public class GmatilineDuplicateResetter implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void resetDuplicate(Object object, ValueContext[] valueContexts) {
        Gmatiline bean = (Gmatiline) object;
        bean.setLineNo(null);
        bean.setOriRecKey(null);
        bean.setSrcCode(null);
        bean.setSrcDocId(null);
        bean.setSrcRecKey(null);
        bean.setSrcLineRecKey(null);
        bean.setSrcLocId(null);
        bean.setSrcQty(null);
        bean.setWoRecKey(null);
        bean.setWomatRecKey(null);
        bean.setWoDocId(null);
    }

    @Override
    public void cleanup() {
    }
}
