/*
 * Lists the stock items of the context organisation with stkId, name, model and uomId.
 * LOVBeanMarks also uses this loader for PLUMASSALECUST, STKMASSALESINPUT and PLUMASINV.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class ITEMMAS extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ?";
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        selectingFieldNames = new String[] {"stkId", "name", "model", "uomId"};
    }

    public ITEMMAS(Block block) {
        super(block);
    }
}
