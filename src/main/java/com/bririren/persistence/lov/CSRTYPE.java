/*
 * Lookup of csrtypeId and name with an empty mandatory clause and no parameters added.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class CSRTYPE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"csrtypeId", "name"};
    }

    public CSRTYPE(Block block) {
        super(block);
    }
}
