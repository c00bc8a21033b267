/*
 * Configures the inherited query settings to select cat1Id, name and orgId, with an empty
 * mandatory clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKCAT1CROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"cat1Id", "name", "orgId"};
    }

    public STKCAT1CROSSORG(Block block) {
        super(block);
    }
}
