/*
 * Lookup of appCode and appName with an empty mandatory clause and no parameters added.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class EPAPP extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"appCode", "appName"};
    }

    public EPAPP(Block block) {
        super(block);
    }
}
