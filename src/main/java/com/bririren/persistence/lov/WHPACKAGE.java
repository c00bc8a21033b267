/*
 * Sets up a list that selects whpackageId and name, with an empty mandatory clause and no
 * parameters added.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class WHPACKAGE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"whpackageId", "name"};
    }

    public WHPACKAGE(Block block) {
        super(block);
    }
}
