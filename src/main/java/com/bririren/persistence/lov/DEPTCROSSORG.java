/*
 * Lookup of deptId, name and orgId with an empty mandatory clause and no parameters; orgId is
 * among the selected fields.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class DEPTCROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"deptId", "name", "orgId"};
    }

    public DEPTCROSSORG(Block block) {
        super(block);
    }
}
