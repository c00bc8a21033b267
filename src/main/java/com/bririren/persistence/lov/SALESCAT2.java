/*
 * Lists salescat2Id and name for the org of the application home; that org id is the only value
 * bound into the mandatory clause.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;

public class SALESCAT2 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // Only the rows of the home org.
        mandatoryClause = "ORG_ID = ?";
        ApplicationHome applicationHome = findApplicationHome();
        // When no application home is found, null is bound as the ORG_ID value.
        parameters.add(applicationHome == null ? null : applicationHome.getOrgId());
        selectingFieldNames = new String[] {"salescat2Id", "name"};
    }

    public SALESCAT2(Block block) {
        super(block);
    }
}
