/*
 * Lists every Epbmas row with epbId then name, because the empty clause adds no fixed filter.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class EPB extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"epbId", "name"};
    }

    public EPB(Block block) {
        super(block);
    }
}
