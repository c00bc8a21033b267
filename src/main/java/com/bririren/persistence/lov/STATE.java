/*
 * Lists stateId, name and countryId with no mandatory clause; stateId orders the rows unless the
 * user picks an order.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STATE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"stateId", "name", "countryId"};
    }

    public STATE(Block block) {
        super(block);
    }
}
