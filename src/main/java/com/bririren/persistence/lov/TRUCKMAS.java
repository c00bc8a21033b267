/*
 * Configures the inherited query settings to select truckId and name, with an empty mandatory
 * clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class TRUCKMAS extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"truckId", "name"};
    }

    public TRUCKMAS(Block block) {
        super(block);
    }
}
