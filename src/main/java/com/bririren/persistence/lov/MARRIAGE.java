/*
 * Lists marriageId and name with an empty mandatory clause, so only the user's criteria filter the
 * rows.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class MARRIAGE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"marriageId", "name"};
    }

    public MARRIAGE(Block block) {
        super(block);
    }
}
