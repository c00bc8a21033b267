/*
 * Configures the inherited query settings to select stkattr4, name and stkattr4Id, restricted by
 * ORG_ID = ?, whose single parameter is the orgId found through the reversed value context names.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STKATTR4DTL extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"stkattr4", "name", "stkattr4Id"};
    }

    public STKATTR4DTL(Block block) {
        super(block);
    }
}
