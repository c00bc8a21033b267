package com.bririren.persistence.lov;

import com.bririren.framework.Block;

/**
 * The items the register sells: active STKMAS rows of the org and those of no org.
 */
public class POSPLUMASSALE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "STATUS_FLG = 'A' AND (ORG_ID = ? OR ORG_ID IS NULL)";
        parameters.add(findValueIn("orgId", getReversedValueContextNames(), false));
        selectingFieldNames = new String[] {"stkId", "name", "model", "uomId"};
    }

    public POSPLUMASSALE(Block block) {
        super(block);
    }
}
