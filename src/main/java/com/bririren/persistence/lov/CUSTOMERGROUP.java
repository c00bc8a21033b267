/*
 * Lookup of customergroupId and name with one ORG_ID mark, bound to the String orgId found in the
 * value contexts.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class CUSTOMERGROUP extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"customergroupId", "name"};
    }

    public CUSTOMERGROUP(Block block) {
        super(block);
    }
}
