/*
 * Configures the inherited query settings to select uomId and name, with an empty mandatory clause
 * and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKUOM extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"uomId", "name"};
    }

    public STKUOM(Block block) {
        super(block);
    }
}
