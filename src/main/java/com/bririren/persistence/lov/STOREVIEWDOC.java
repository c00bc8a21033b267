/*
 * Configures the inherited query settings to select storeId and name under ORG_ID = ? AND
 * STATUS_FLG = 'A'; only the ORG_ID placeholder takes a parameter, the orgId from the reversed
 * value context.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class STOREVIEWDOC extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ? AND STATUS_FLG = 'A'";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"storeId", "name"};
    }

    public STOREVIEWDOC(Block block) {
        super(block);
    }
}
