/*
 * Customer lookup selecting custId, name, nameLang and phone, with one ORG_ID mark bound to the
 * String orgId from the value contexts.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class CUSTOMEREDIT extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"custId", "name", "nameLang", "phone"};
    }

    public CUSTOMEREDIT(Block block) {
        super(block);
    }
}
