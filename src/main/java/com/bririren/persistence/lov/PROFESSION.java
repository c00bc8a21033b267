/*
 * Lists professionId and name with no mandatory clause; rows are ordered by professionId unless
 * the user picks an order.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class PROFESSION extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"professionId", "name"};
    }

    public PROFESSION(Block block) {
        super(block);
    }
}
