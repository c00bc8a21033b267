/*
 * Lookup of csId and name filtered by ORG_ID and CS_FLG; the two parameters are added in that
 * order to match the marks.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class CSACCMASARACCTYPE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ? AND CS_FLG = ?";
        parameters.add(findValueIn("orgId", getReversedValueContextNames(), false));
        Object arAccType = findValueIn("arAccType", getReversedValueContextNames(), false);
        // accType is used only when arAccType is null, so a row without arAccType still filters by
        // its account type.
        parameters.add(arAccType != null ? arAccType : findValueIn("accType", getReversedValueContextNames(), false));
        selectingFieldNames = new String[] {"csId", "name"};
    }

    public CSACCMASARACCTYPE(Block block) {
        super(block);
    }
}
