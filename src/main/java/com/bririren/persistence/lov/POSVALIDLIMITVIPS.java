package com.bririren.persistence.lov;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;

/**
 * The members the register may take: active POS_VIP_MAS rows of the org whose expiry date has
 * not passed.
 */
public class POSVALIDLIMITVIPS extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ? AND STATUS_FLG = 'A' AND (EXPIRE_DATE IS NULL OR EXPIRE_DATE >= CURRENT_DATE)";
        ApplicationHome applicationHome = findApplicationHome();
        parameters.add(applicationHome == null ? null : applicationHome.getOrgId());
        selectingFieldNames = new String[] {"vipId", "name"};
    }

    public POSVALIDLIMITVIPS(Block block) {
        super(block);
    }
}
