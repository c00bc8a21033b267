/*
 * Configures the inherited query settings to select self7Id and name, with an empty mandatory
 * clause and no parameters.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class VIPSELF7 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"self7Id", "name"};
    }

    public VIPSELF7(Block block) {
        super(block);
    }
}
