/*
 * Lists modId and name for the org given by the "orgId" value in the block's value contexts.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class MODMAS extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        // The context names are passed with the last added first.
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"modId", "name"};
    }

    public MODMAS(Block block) {
        super(block);
    }
}
