/*
 * Configures the inherited query settings to select cat5Id, name and orgId, with an empty
 * mandatory clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKCAT5CROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"cat5Id", "name", "orgId"};
    }

    public STKCAT5CROSSORG(Block block) {
        super(block);
    }
}
