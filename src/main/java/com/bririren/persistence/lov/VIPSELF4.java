/*
 * Configures the inherited query settings to select self4Id and name, with an empty mandatory
 * clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class VIPSELF4 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"self4Id", "name"};
    }

    public VIPSELF4(Block block) {
        super(block);
    }
}
