/*
 * Configures the inherited query settings to select storeId, name and orgId, with an empty
 * mandatory clause and no bound parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STOREMASCROSSORGALL extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"storeId", "name", "orgId"};
    }

    public STOREMASCROSSORGALL(Block block) {
        super(block);
    }
}
