/*
 * Configures the inherited query settings to select wfId and name, with an empty mandatory clause
 * and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class WFMAS extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"wfId", "name"};
    }

    public WFMAS(Block block) {
        super(block);
    }
}
