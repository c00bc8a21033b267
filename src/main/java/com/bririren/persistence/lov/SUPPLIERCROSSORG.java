/*
 * Configures the inherited query settings to select suppId, name and orgId, with an empty
 * mandatory clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class SUPPLIERCROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"suppId", "name", "orgId"};
    }

    public SUPPLIERCROSSORG(Block block) {
        super(block);
    }
}
