/*
 * Lookup of appCode, appName and charset with an empty mandatory clause and no parameters added.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class EPAPPALLCHARSET extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"appCode", "appName", "charset"};
    }

    public EPAPPALLCHARSET(Block block) {
        super(block);
    }
}
