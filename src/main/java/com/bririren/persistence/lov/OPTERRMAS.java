/*
 * Lists optErrId and description for the org given by the "orgId" context value.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class OPTERRMAS extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        // That org id is bound first, ahead of any values from the user's criteria.
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"optErrId", "description"};
    }

    public OPTERRMAS(Block block) {
        super(block);
    }
}
