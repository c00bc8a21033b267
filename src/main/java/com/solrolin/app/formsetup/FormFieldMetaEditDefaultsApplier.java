/*
 * Fills defaults on a new FormFieldMetaEdit record from the parent FormFieldMeta's value context.
 * initialize must run first: it looks up that context by the FormFieldMeta class name and keeps it
 * in a field. applyDefaults then reads formId, lineId and columnName from it, and cleanup drops
 * the reference.
 */
package com.solrolin.app.formsetup;

import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.FormFieldMeta;
import com.bririren.pst.entity.FormFieldMetaEdit;

/**
 * Defaults applier for FormFieldMetaEdit applicant.
 */
public class FormFieldMetaEditDefaultsApplier extends DatabaseDefaultsApplier {

    private static final String PROPERTY_FORM_ID = "formId";
    private static final String PROPERTY_LINE_ID = "lineId";
    private static final String PROPERTY_COLUMN_NAME = "columnName";
    /**
     * Set by initialize and cleared by cleanup, so it only holds a context between those two
     * calls.
     */
    private ValueContext formFieldMetaValueContext;

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        super.applyDefaults(applicant, valueContexts);
        FormFieldMetaEdit insertingObject = (FormFieldMetaEdit) applicant;
        // requireFlg is set to 'N' on every record, whether or not a parent context was found.
        insertingObject.setRequireFlg('N');
        // Without a parent context, the three key fields keep whatever the superclass defaults
        // gave them. The context values must be Strings, or the casts throw.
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
