/*
 * Lists formId and formName over all rows. LINEMETA selects the same fields but keeps only the
 * forms that refer to one form.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class FORMMETA extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "";
        selectingFieldNames = new String[] {"formId", "formName"};
    }

    public FORMMETA(Block block) {
        super(block);
    }
}
