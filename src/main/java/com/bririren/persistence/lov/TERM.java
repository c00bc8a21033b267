/*
 * Configures the inherited query settings to select termId and name, with ORG_ID = ? bound to the
 * orgId found through the reversed value context.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class TERM extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"termId", "name"};
    }

    public TERM(Block block) {
        super(block);
    }
}
