/*
 * Configures the inherited query settings to select stkId, name, model and uomId, with an empty
 * mandatory clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKMAS extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"stkId", "name", "model", "uomId"};
    }

    public STKMAS(Block block) {
        super(block);
    }
}
