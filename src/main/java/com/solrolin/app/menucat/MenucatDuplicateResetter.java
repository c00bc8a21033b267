/*
 * Clears catId and sortNum on a copied Menucat so the copy keeps neither the source's key nor its
 * sort position; other fields stay as copied.
 */
package com.solrolin.app.menucat;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Menucat;

public class MenucatDuplicateResetter implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void resetDuplicate(Object newValue, ValueContext[] valueContexts) {
        Menucat menucat = (Menucat) newValue;
        menucat.setCatId(null);
        menucat.setSortNum(null);
    }

    @Override
    public void cleanup() {
    }
}
