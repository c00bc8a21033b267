/*
 * Lists shopId, shopName and orgId with no mandatory clause, so rows of any org come back unless
 * the user's criteria narrow them.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class POSSHOPCROSSORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"shopId", "shopName", "orgId"};
    }

    public POSSHOPCROSSORG(Block block) {
        super(block);
    }
}
