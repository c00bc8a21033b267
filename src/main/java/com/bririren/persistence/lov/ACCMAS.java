/*
 * Configures a lookup of accId and name, limited by a mandatory ORG_ID clause whose one mark takes
 * the String orgId found in the value contexts.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class ACCMAS extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"accId", "name"};
    }

    public ACCMAS(Block block) {
        super(block);
    }
}
