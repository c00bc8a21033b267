/*
 * Configures the inherited query settings to select brandId, name and orgId, with an empty
 * mandatory clause and no bound parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKBRANDCROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"brandId", "name", "orgId"};
    }

    public STKBRANDCROSSORG(Block block) {
        super(block);
    }
}
