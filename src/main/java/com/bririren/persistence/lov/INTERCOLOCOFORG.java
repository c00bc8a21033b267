/*
 * Lists the locations of the organisation held as intercoOrgId in the value context, rather than
 * as orgId as in LOC.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class INTERCOLOCOFORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        // The single ? is filled by intercoOrgId, not by the context orgId.
        parameters.add(findValueIn("intercoOrgId", getReversedValueContextNames(), false));
        selectingFieldNames = new String[] {"locId", "name"};
    }

    public INTERCOLOCOFORG(Block block) {
        super(block);
    }
}
