/*
 * Lists the locations of the organisation found as orgId in the value context, selecting locId and
 * name.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class LOC extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        // The cast throws ClassCastException if the value found is not a String.
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"locId", "name"};
    }

    public LOC(Block block) {
        super(block);
    }
}
