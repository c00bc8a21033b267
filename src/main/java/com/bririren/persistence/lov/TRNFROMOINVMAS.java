package com.bririren.persistence.lov;

import com.bririren.framework.Block;

/**
 * Tax invoices of the org under the tax id of the invoices to link (values taxId and orgId of the
 * caller's context).
 */
public class TRNFROMOINVMAS extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ? AND TAX_ID = ?";
        parameters.add(findValueIn("orgId", getReversedValueContextNames(), false));
        parameters.add(findValueIn("taxId", getReversedValueContextNames(), false));
        selectingFieldNames = new String[] {"recKey", "docId", "docDate", "remark"};
    }

    public TRNFROMOINVMAS(Block block) {
        super(block);
    }
}
