/*
 * Configures the inherited query settings to select stkattr5, name and stkattr5Id, with an empty
 * mandatory clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKATTRDTL5 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"stkattr5", "name", "stkattr5Id"};
    }

    public STKATTRDTL5(Block block) {
        super(block);
    }
}
