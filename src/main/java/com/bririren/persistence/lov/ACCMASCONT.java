/*
 * Lookup of accId and name filtered on ORG_ID, bound to the contexts' orgId, and on the literal
 * CONT_FLG 'Y', which needs no parameter, so one mark has one value.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class ACCMASCONT extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ? AND CONT_FLG = 'Y'";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"accId", "name"};
    }

    public ACCMASCONT(Block block) {
        super(block);
    }
}
