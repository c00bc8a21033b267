/*
 * Fills defaults on a new FormFieldMetaView record from the parent FormFieldMeta's value context.
 * initialize finds that context by class name and stores it in a field. applyDefaults copies
 * formId, lineId and columnName from it after the superclass defaults, and cleanup clears it
 * again, so calls must run in that order.
 */
package com.solrolin.app.formsetup;

import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.FormFieldMeta;
import com.bririren.pst.entity.FormFieldMetaView;

/**
 * Defaults applier for FormFieldMetaView applicant.
 */
public class FormFieldMetaViewDefaultsApplier extends DatabaseDefaultsApplier {

    private static final String PROPERTY_FORM_ID = "formId";
    private static final String PROPERTY_LINE_ID = "lineId";
    private static final String PROPERTY_COLUMN_NAME = "columnName";
    /**
     * Non-null only between initialize and cleanup.
     */
    private ValueContext formFieldMetaValueContext;

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        super.applyDefaults(applicant, valueContexts);
        FormFieldMetaView insertingObject = (FormFieldMetaView) applicant;
        // With no parent context, these fields are left as the superclass set them. The values
        // read must be Strings for the casts to succeed.
        if (formFieldMetaValueContext != null) {
            insertingObject.setFormId(
                    (String) formFieldMetaValueContext.getContextValue(PROPERTY_FORM_ID));
            insertingObject.setLineId(
                    (String) formFieldMetaValueContext.getContextValue(PROPERTY_LINE_ID));
            insertingObject.setColumnName(
                    (String) formFieldMetaValueContext.getContextValue(PROPERTY_COLUMN_NAME));
        }
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
        formFieldMetaValueContext = ValueContextUtility.findValueContext(valueContexts, FormFieldMeta.class.getName());
    }

    @Override
    public void cleanup() {
        super.cleanup();
        formFieldMetaValueContext = null;
    }

}
