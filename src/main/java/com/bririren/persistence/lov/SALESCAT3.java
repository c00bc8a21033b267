/*
 * Lists salescat3Id and name for the org of the application home; that org id is the only value
 * bound into the mandatory clause.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;

public class SALESCAT3 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // Only the rows of the home org.
        mandatoryClause = "ORG_ID = ?";
        ApplicationHome applicationHome = findApplicationHome();
        // When no application home is found, null is bound as the ORG_ID value.
        parameters.add(applicationHome == null ? null : applicationHome.getOrgId());
        selectingFieldNames = new String[] {"salescat3Id", "name"};
    }

    public SALESCAT3(Block block) {
        super(block);
    }
}
