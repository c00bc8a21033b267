/*
 * Configures the inherited query settings to select stkIdCust, stkId and custId, with ORG_ID = ?
 * bound to the orgId found through the reversed value context names.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKMASCUST extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"stkIdCust", "stkId", "custId"};
    }

    public STKMASCUST(Block block) {
        super(block);
    }
}
