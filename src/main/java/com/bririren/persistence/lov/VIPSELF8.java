/*
 * Configures the inherited query settings to select self8Id and name, with an empty mandatory
 * clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class VIPSELF8 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"self8Id", "name"};
    }

    public VIPSELF8(Block block) {
        super(block);
    }
}
