/*
 * Configures the inherited query settings to select stkattr3Id, name and orgId, with an empty
 * mandatory clause and no bound parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKATTR3CROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"stkattr3Id", "name", "orgId"};
    }

    public STKATTR3CROSSORG(Block block) {
        super(block);
    }
}
