/*
 * Configures the inherited query settings to select stkattr1Id, name and orgId, with an empty
 * mandatory clause and no bound parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKATTR1CROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"stkattr1Id", "name", "orgId"};
    }

    public STKATTR1CROSSORG(Block block) {
        super(block);
    }
}
