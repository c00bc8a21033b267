/*
 * Lists sourceId and name with an empty mandatory clause, so only the user's criteria filter the
 * rows.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class SOURCE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"sourceId", "name"};
    }

    public SOURCE(Block block) {
        super(block);
    }
}
