/*
 * Fills the key of a new constant row from the FormFieldMeta context. initialize finds that
 * context by the entity's class name, applyDefaults copies formId, lineId and columnName from it
 * after the base defaults, and cleanup drops the reference. If initialize found no context, the
 * key is left as the base applier set it.
 */
package com.solrolin.app.formsetup;

import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.FormFieldMeta;
import com.bririren.pst.entity.FormFieldMetaConstant;

public class FormFieldMetaConstantDefaultsApplier extends DatabaseDefaultsApplier {

    private static final String PROPERTY_FORM_ID = "formId";

    private static final String PROPERTY_LINE_ID = "lineId";

    private static final String PROPERTY_COLUMN_NAME = "columnName";

    private ValueContext formFieldMetaValueContext;

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        // Copying after the base call means these values override any the base set for the same
        // properties.
        super.applyDefaults(applicant, valueContexts);
        FormFieldMetaConstant formFieldMetaConstant = (FormFieldMetaConstant) applicant;
        if (formFieldMetaValueContext != null) {
            formFieldMetaConstant.setFormId((String) formFieldMetaValueContext.getContextValue(PROPERTY_FORM_ID));
            formFieldMetaConstant.setLineId((String) formFieldMetaValueContext.getContextValue(PROPERTY_LINE_ID));
            formFieldMetaConstant.setColumnName((String) formFieldMetaValueContext.getContextValue(PROPERTY_COLUMN_NAME));
        }
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
        formFieldMetaValueContext = ValueContextUtility.findValueContext(valueContexts,
                FormFieldMeta.class.getName());
    }

    @Override
    public void cleanup() {
        super.cleanup();
        formFieldMetaValueContext = null;
    }
}
