/*
 * Configures the inherited query settings to select hsId and name, with an empty mandatory clause
 * and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKHS extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"hsId", "name"};
    }

    public STKHS(Block block) {
        super(block);
    }
}
