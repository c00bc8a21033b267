/*
 * Sets up a list that selects zoneId and name, with an empty mandatory clause and no parameters
 * added.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class ZONE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"zoneId", "name"};
    }

    public ZONE(Block block) {
        super(block);
    }
}
