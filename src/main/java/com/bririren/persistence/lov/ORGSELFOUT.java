/*
 * Lists orgId and name for every row except the org given by the "orgId" context value.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class ORGSELFOUT extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID <> ?";
        // This value fills the '?' of ORG_ID <> ?, so that org is left out.
        parameters.add(findValueIn("orgId", getReversedValueContextNames(), false));
        selectingFieldNames = new String[] {"orgId", "name"};
    }

    public ORGSELFOUT(Block block) {
        super(block);
    }
}
