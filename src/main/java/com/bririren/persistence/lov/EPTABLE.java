/*
 * Lists tableName and name over all rows, because the empty mandatory clause sets no filter.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class EPTABLE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"tableName", "name"};
    }

    public EPTABLE(Block block) {
        super(block);
    }
}
