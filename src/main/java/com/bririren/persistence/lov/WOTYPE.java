/*
 * Selects wotypeId and description, filtered by ORG_ID against the orgId found among the reversed
 * value contexts.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class WOTYPE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        // Fills the one ? in mandatoryClause, so one parameter is added per placeholder.
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"wotypeId", "description"};
    }

    public WOTYPE(Block block) {
        super(block);
    }
}
