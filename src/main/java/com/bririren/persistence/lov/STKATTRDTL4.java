/*
 * Configures the inherited query settings to select stkattr4, name and stkattr4Id, with an empty
 * mandatory clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKATTRDTL4 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"stkattr4", "name", "stkattr4Id"};
    }

    public STKATTRDTL4(Block block) {
        super(block);
    }
}
