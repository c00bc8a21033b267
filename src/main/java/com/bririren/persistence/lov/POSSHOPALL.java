/*
 * Lists shopId and shopName with an empty mandatory clause, so only the user's criteria filter the
 * rows.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class POSSHOPALL extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"shopId", "shopName"};
    }

    public POSSHOPALL(Block block) {
        super(block);
    }
}
