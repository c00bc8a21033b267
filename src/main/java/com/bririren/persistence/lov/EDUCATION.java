/*
 * Lookup of educationId and name with an empty mandatory clause and no parameters added.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class EDUCATION extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"educationId", "name"};
    }

    public EDUCATION(Block block) {
        super(block);
    }
}
