/*
 * Lists pmId and name for the org given by the "orgId" context value.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class POSPM extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        // The context names are passed with the last added first.
        parameters.add(findValueIn("orgId", getReversedValueContextNames(), false));
        selectingFieldNames = new String[] {"pmId", "name"};
    }

    public POSPM(Block block) {
        super(block);
    }
}
