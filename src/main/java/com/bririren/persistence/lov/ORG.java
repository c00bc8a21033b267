/*
 * Lists orgId and name with an empty mandatory clause, so only the user's criteria filter the
 * rows.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class ORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"orgId", "name"};
    }

    public ORG(Block block) {
        super(block);
    }
}
