/*
 * Lookup of costId and description with one ORG_ID mark, bound to the orgId from the value
 * contexts; the cast requires that value to be a String.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class COSTMAS extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"costId", "description"};
    }

    public COSTMAS(Block block) {
        super(block);
    }
}
