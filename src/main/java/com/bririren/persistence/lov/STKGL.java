/*
 * Configures the inherited query settings to select stkglId and name, with ORG_ID = ? bound to the
 * orgId found through the reversed value context.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKGL extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"stkglId", "name"};
    }

    public STKGL(Block block) {
        super(block);
    }
}
