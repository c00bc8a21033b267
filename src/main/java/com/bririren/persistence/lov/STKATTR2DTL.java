/*
 * Configures the inherited query settings to select stkattr2, name and stkattr2Id, with an empty
 * mandatory clause and no bound parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKATTR2DTL extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"stkattr2", "name", "stkattr2Id"};
    }

    public STKATTR2DTL(Block block) {
        super(block);
    }
}
