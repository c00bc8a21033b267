/*
 * Configures the inherited query settings to select suppId and name, with ORG_ID = ? bound to the
 * orgId found through the reversed value context names.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class SUPPLIER extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"suppId", "name"};
    }

    public SUPPLIER(Block block) {
        super(block);
    }
}
