/*
 * Lists projId, name and orgId with no mandatory clause, so rows of any org come back unless the
 * user's criteria narrow them.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class PROJMASCROSSORGALL extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"projId", "name", "orgId"};
    }

    public PROJMASCROSSORGALL(Block block) {
        super(block);
    }
}
