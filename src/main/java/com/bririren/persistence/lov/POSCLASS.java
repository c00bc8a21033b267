/*
 * Lists classId and className of active rows whose ORG_ID is the "orgId" context org, null or
 * empty.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class POSCLASS extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "(ORG_ID = ? OR ORG_ID IS NULL OR ORG_ID = '') AND STATUS_FLG = 'A'";
        // This value fills the one '?' of the clause; the null and empty checks need no value.
        parameters.add(findValueIn("orgId", getReversedValueContextNames(), false));
        selectingFieldNames = new String[] {"classId", "className"};
    }

    public POSCLASS(Block block) {
        super(block);
    }
}
