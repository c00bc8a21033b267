/*
 * Lookup of deptId and name with one ORG_ID mark, bound to the String orgId from the value
 * contexts.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class DEPT extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"deptId", "name"};
    }

    public DEPT(Block block) {
        super(block);
    }
}
