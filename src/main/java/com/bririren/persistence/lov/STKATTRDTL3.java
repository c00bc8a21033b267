/*
 * Configures the inherited query settings to select stkattr3, name and stkattr3Id, with an empty
 * mandatory clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKATTRDTL3 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"stkattr3", "name", "stkattr3Id"};
    }

    public STKATTRDTL3(Block block) {
        super(block);
    }
}
