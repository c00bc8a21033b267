/*
 * Lists orgId and name for the org of the application home; that org id is the clause's one bound
 * value.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class ORGSELF extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // Only the rows of the home org.
        mandatoryClause = "ORG_ID = ?";
        parameters.add(findApplicationHome().getOrgId());
        selectingFieldNames = new String[] {"orgId", "name"};
    }

    public ORGSELF(Block block) {
        super(block);
    }
}
