/*
 * Configures the inherited query settings to select stkattr4Id, name and orgId, with an empty
 * mandatory clause and no bound parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKATTR4CROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"stkattr4Id", "name", "orgId"};
    }

    public STKATTR4CROSSORG(Block block) {
        super(block);
    }
}
