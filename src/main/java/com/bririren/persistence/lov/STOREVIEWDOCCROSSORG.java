/*
 * Configures the inherited query settings to select storeId, name and orgId under the fixed
 * condition STATUS_FLG = 'A', with no bound parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STOREVIEWDOCCROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "STATUS_FLG = 'A'";
        selectingFieldNames = new String[] {"storeId", "name", "orgId"};
    }

    public STOREVIEWDOCCROSSORG(Block block) {
        super(block);
    }
}
