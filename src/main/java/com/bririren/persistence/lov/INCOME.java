/*
 * Lists incomeId and name over all rows, because the empty clause leaves the list unfiltered.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class INCOME extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"incomeId", "name"};
    }

    public INCOME(Block block) {
        super(block);
    }
}
