/*
 * Lists stock items from every organisation, adding orgId as a third field because no clause
 * restricts the organisation.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class ITEMMASCROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"stkId", "name", "orgId"};
    }

    public ITEMMASCROSSORG(Block block) {
        super(block);
    }
}
