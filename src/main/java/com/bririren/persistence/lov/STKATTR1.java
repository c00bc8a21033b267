/*
 * Configures the inherited query settings to select stkattr1Id and name, with ORG_ID = ? bound to
 * the orgId found through the reversed value context names.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKATTR1 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"stkattr1Id", "name"};
    }

    public STKATTR1(Block block) {
        super(block);
    }
}
