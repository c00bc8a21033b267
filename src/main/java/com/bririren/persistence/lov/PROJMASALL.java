/*
 * Lists projId and name for the org given by the "orgId" context value.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class PROJMASALL extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        // The context names are passed with the last added first; this org id is bound before any
        // criteria values.
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"projId", "name"};
    }

    public PROJMASALL(Block block) {
        super(block);
    }
}
