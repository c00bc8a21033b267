/*
 * Lists printmodelId and name for the org of the application home; that org id fills the clause's
 * one '?'.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class POSPRINTMODEL extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // Only the rows of the home org.
        mandatoryClause = "ORG_ID = ?";
        parameters.add(findApplicationHome().getOrgId());
        selectingFieldNames = new String[] {"printmodelId", "name"};
    }

    public POSPRINTMODEL(Block block) {
        super(block);
    }
}
