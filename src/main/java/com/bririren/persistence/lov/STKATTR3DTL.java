/*
 * Configures the inherited query settings to select stkattr3, name and stkattr3Id, restricted by
 * ORG_ID = ?, whose single parameter is the orgId found through the reversed value context names.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKATTR3DTL extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"stkattr3", "name", "stkattr3Id"};
    }

    public STKATTR3DTL(Block block) {
        super(block);
    }
}
