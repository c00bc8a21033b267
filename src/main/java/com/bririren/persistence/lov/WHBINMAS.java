/*
 * Configures the inherited query settings to select binId and name, with an empty mandatory clause
 * and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class WHBINMAS extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"binId", "name"};
    }

    public WHBINMAS(Block block) {
        super(block);
    }
}
