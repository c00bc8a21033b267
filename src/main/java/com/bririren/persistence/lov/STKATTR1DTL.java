/*
 * Configures the inherited query settings to select stkattr1, name and stkattr1Id, with an empty
 * mandatory clause and no bound parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKATTR1DTL extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"stkattr1", "name", "stkattr1Id"};
    }

    public STKATTR1DTL(Block block) {
        super(block);
    }
}
