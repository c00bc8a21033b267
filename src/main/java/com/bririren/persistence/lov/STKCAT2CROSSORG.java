/*
 * Configures the inherited query settings to select cat2Id, name and orgId, with an empty
 * mandatory clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKCAT2CROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"cat2Id", "name", "orgId"};
    }

    public STKCAT2CROSSORG(Block block) {
        super(block);
    }
}
