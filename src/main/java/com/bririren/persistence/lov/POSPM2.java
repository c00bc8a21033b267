package com.bririren.persistence.lov;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;

/**
 * Pay methods of one shop: those of the org of the application home that the shop (context value
 * "shopId") has.
 */
public class POSPM2 extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ? AND PM_ID IN (SELECT PM_ID FROM POS_SHOP_PAY_METHOD WHERE SHOP_ID = ?)";
        ApplicationHome applicationHome = findApplicationHome();
        parameters.add(applicationHome == null ? null : applicationHome.getOrgId());
        parameters.add(findValueIn("shopId", getReversedValueContextNames(), false));
        selectingFieldNames = new String[] {"pmId", "name"};
    }

    public POSPM2(Block block) {
        super(block);
    }
}
