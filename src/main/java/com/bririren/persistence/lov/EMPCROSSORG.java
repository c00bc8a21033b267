/*
 * Lookup of empId, name and orgId with an empty mandatory clause and no parameters; orgId is among
 * the selected fields.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class EMPCROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"empId", "name", "orgId"};
    }

    public EMPCROSSORG(Block block) {
        super(block);
    }
}
