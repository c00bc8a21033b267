/*
 * Configures the inherited query settings to select stkattr5, name and stkattr5Id, restricted by
 * ORG_ID = ?, whose single parameter is the orgId found through the reversed value context names.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKATTR5DTL extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"stkattr5", "name", "stkattr5Id"};
    }

    public STKATTR5DTL(Block block) {
        super(block);
    }
}
