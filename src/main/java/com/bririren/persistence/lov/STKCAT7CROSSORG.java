/*
 * Configures the inherited query settings to select cat7Id, name and orgId, with an empty
 * mandatory clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKCAT7CROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"cat7Id", "name", "orgId"};
    }

    public STKCAT7CROSSORG(Block block) {
        super(block);
    }
}
