/*
 * Lookup of custId, name and orgId with an empty mandatory clause and no parameters; orgId is
 * among the selected fields.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class CUSTOMERCROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"custId", "name", "orgId"};
    }

    public CUSTOMERCROSSORG(Block block) {
        super(block);
    }
}
