/*
 * Lookup of bankId and name; its single ORG_ID mark takes the orgId value looked up through the
 * reversed value context names.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

/**
 * Banks of the org.
 */
public class BANKMAS extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        parameters.add(findValueIn("orgId", getReversedValueContextNames(), false));
        selectingFieldNames = new String[] {"bankId", "name"};
    }

    public BANKMAS(Block block) {
        super(block);
    }
}
