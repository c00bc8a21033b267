/*
 * Lookup of currId, name and orgId with an empty mandatory clause and no parameters; orgId is
 * among the selected fields.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class CURRCROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"currId", "name", "orgId"};
    }

    public CURRCROSSORG(Block block) {
        super(block);
    }
}
