package com.bririren.persistence.lov;

import com.bririren.framework.Block;

/**
 * Customer or supplier accounts of the org, of the row's debit account type (drAccType).
 */
public class CSACCMASDRCRTYPE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ? AND CS_FLG = ?";
        parameters.add(findValueIn("orgId", getReversedValueContextNames(), false));
        parameters.add(findValueIn("drAccType", getReversedValueContextNames(), false));
        selectingFieldNames = new String[] {"csId", "name"};
    }

    public CSACCMASDRCRTYPE(Block block) {
        super(block);
    }
}
