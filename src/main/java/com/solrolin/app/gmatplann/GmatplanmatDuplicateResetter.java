package com.solrolin.app.gmatplann;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Gmatplanmat;

/**
 * Clears the line number, the original record key, the source links and the purchase order of a
 * copied material line, which has no order raised yet.
 */
public class GmatplanmatDuplicateResetter implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void resetDuplicate(Object object, ValueContext[] valueContexts) {
        Gmatplanmat bean = (Gmatplanmat) object;
        bean.setLineNo(null);
        bean.setOriRecKey(null);
        bean.setSrcCode(null);
        bean.setSrcDocId(null);
        bean.setSrcRecKey(null);
        bean.setSrcLineRecKey(null);
        bean.setSrcLocId(null);
        bean.setSrcQty(null);
        bean.setPoRecKey(null);
        bean.setPoDocId(null);
        bean.setPoLocId(null);
        bean.setPoDocDate(null);
        bean.setPoStatusFlg(null);
    }

    @Override
    public void cleanup() {
    }
}
