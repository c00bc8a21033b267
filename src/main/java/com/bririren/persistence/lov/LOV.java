/*
 * Lists lovId and name over all rows, because the empty clause adds no fixed filter.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class LOV extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"lovId", "name"};
    }

    public LOV(Block block) {
        super(block);
    }
}
