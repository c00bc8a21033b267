/*
 * Configures the inherited query settings to select stkattr5Id, name and orgId, with an empty
 * mandatory clause and no bound parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKATTR5CROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"stkattr5Id", "name", "orgId"};
    }

    public STKATTR5CROSSORG(Block block) {
        super(block);
    }
}
