/*
 * Selects docId, docDate and planStkId, filtered by ORG_ID against the orgId found among the
 * reversed value contexts.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class WOMAS2_OL extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        // Binds the single ? placeholder in mandatoryClause.
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"docId", "docDate", "planStkId"};
    }

    public WOMAS2_OL(Block block) {
        super(block);
    }
}
