/*
 * Configures the inherited query settings to select stkattr2Id, name and orgId, with an empty
 * mandatory clause and no bound parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKATTR2CROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"stkattr2Id", "name", "orgId"};
    }

    public STKATTR2CROSSORG(Block block) {
        super(block);
    }
}
