/*
 * Title lookup of titleId and name with an empty mandatory clause and no parameters added.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class CRMTITLE extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"titleId", "name"};
    }

    public CRMTITLE(Block block) {
        super(block);
    }
}
