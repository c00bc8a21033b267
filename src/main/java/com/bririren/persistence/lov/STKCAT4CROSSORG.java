/*
 * Configures the inherited query settings to select cat4Id, name and orgId, with an empty
 * mandatory clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKCAT4CROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"cat4Id", "name", "orgId"};
    }

    public STKCAT4CROSSORG(Block block) {
        super(block);
    }
}
