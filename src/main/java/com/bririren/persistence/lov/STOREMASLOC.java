/*
 * Configures the inherited query settings to select storeId and name under two placeholders,
 * filled in list order: first the orgId from the reversed value context, then the application
 * home's locId.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;

public class STOREMASLOC extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ? AND LOC_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        ApplicationHome applicationHome = findApplicationHome();
        // Adds null for LOC_ID when no application home is found, so the list still holds two
        // entries matching the two placeholders.
        parameters.add(applicationHome == null ? null : applicationHome.getLocId());
        selectingFieldNames = new String[] {"storeId", "name"};
    }

    public STOREMASLOC(Block block) {
        super(block);
    }
}
