package com.bririren.persistence.lov;

import com.bririren.framework.Block;

public class LINEMETA extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        // The line forms of the form in the context: the forms that refer to it.
        mandatoryClause = "REF_FORM_ID = ?";
        parameters.add(findValueIn("formId", getReversedValueContextNames(), false));
        selectingFieldNames = new String[] {"formId", "formName"};
    }

    public LINEMETA(Block block) {
        super(block);
    }
}
