/*
 * Lists taxId, name and taxRate for rows with TAX_TYPE 'O' in the application home's org; that org
 * id fills the clause's single '?'.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class OUTPUTTAXORG extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // Only the rows of the home org.
        mandatoryClause = "ORG_ID = ? AND TAX_TYPE = 'O'";
        parameters.add(findApplicationHome().getOrgId());
        selectingFieldNames = new String[] {"taxId", "name", "taxRate"};
    }

    public OUTPUTTAXORG(Block block) {
        super(block);
    }
}
