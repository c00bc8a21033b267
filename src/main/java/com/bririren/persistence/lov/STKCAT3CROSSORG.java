/*
 * Configures the inherited query settings to select cat3Id, name and orgId, with an empty
 * mandatory clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKCAT3CROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"cat3Id", "name", "orgId"};
    }

    public STKCAT3CROSSORG(Block block) {
        super(block);
    }
}
