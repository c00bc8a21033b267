/*
 * Configures the inherited query settings to select cat8Id, name and orgId, with an empty
 * mandatory clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKCAT8CROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"cat8Id", "name", "orgId"};
    }

    public STKCAT8CROSSORG(Block block) {
        super(block);
    }
}
