package com.solrolin.app.shoppricechgn;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Shoppricechgline;

/**
 * A copied price change line loses its line number, so it does not repeat the source line's.
 */
public class ShoppricechglineDuplicateResetter implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] vc) {
    }

    @Override
    public void resetDuplicate(Object o, ValueContext[] vc) {
        Shoppricechgline shoppricechgline = (Shoppricechgline) o;
        shoppricechgline.setLineNo(null);
    }

    @Override
    public void cleanup() {
    }
}
