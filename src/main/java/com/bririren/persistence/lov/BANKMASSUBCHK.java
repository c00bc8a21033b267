/*
 * Lookup of subBankId and name; the BANK_ID mark takes the chkBankId found in the value contexts
 * when initialize runs.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

/**
 * Branches of the cheque bank (chkBankId) of the row.
 */
public class BANKMASSUBCHK extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "BANK_ID = ?";
        parameters.add(findValueIn("chkBankId", getReversedValueContextNames(), false));
        selectingFieldNames = new String[] {"subBankId", "name"};
    }

    public BANKMASSUBCHK(Block block) {
        super(block);
    }
}
