/*
 * Configures the inherited query settings to select cat6Id, name and orgId, with an empty
 * mandatory clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKCAT6CROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"cat6Id", "name", "orgId"};
    }

    public STKCAT6CROSSORG(Block block) {
        super(block);
    }
}
