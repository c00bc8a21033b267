/*
 * Lookup of stkId, name and bomType, filtered by ORG_ID, with the String orgId from the value
 * contexts as its only parameter.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class BOMMAS extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"stkId", "name", "bomType"};
    }

    public BOMMAS(Block block) {
        super(block);
    }
}
