/*
 * Lists occupationId and name with no mandatory clause; rows are ordered by occupationId unless
 * the user picks an order.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class OCCUPATION extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"occupationId", "name"};
    }

    public OCCUPATION(Block block) {
        super(block);
    }
}
