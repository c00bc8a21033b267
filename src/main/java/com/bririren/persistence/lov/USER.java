/*
 * Configures the inherited query settings to select userId and name, with an empty mandatory
 * clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class USER extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"userId", "name"};
    }

    public USER(Block block) {
        super(block);
    }
}
