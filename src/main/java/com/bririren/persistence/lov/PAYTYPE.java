/*
 * Lists payId and name for the org given by the "orgId" context value.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class PAYTYPE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        // The context names are passed with the last added first; the org id is bound ahead of any
        // criteria values.
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"payId", "name"};
    }

    public PAYTYPE(Block block) {
        super(block);
    }
}
