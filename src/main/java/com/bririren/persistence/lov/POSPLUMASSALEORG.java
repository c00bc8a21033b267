package com.bririren.persistence.lov;

import com.bririren.framework.Block;

/**
 * The items the register sells that belong to the org itself: active STKMAS rows of the org.
 */
public class POSPLUMASSALEORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "STATUS_FLG = 'A' AND ORG_ID = ?";
        parameters.add(findValueIn("orgId", getReversedValueContextNames(), false));
        selectingFieldNames = new String[] {"stkId", "name", "model", "uomId"};
    }

    public POSPLUMASSALEORG(Block block) {
        super(block);
    }
}
