/*
 * Lists iomodelId and name with an empty mandatory clause, so only the user's criteria filter the
 * rows.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class POSIOMODEL extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"iomodelId", "name"};
    }

    public POSIOMODEL(Block block) {
        super(block);
    }
}
