/*
 * Copies the parent FormMeta's formId onto each new FormWfMeta record. initialize finds the
 * FormMeta value context by class name and stores it. applyDefaults reads formId from it after the
 * superclass defaults, and cleanup clears the stored context. If no context was stored, formId is
 * left as the superclass set it.
 */
package com.solrolin.app.formsetup;

import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.FormMeta;
import com.bririren.pst.entity.FormWfMeta;

/**
 * Defaults applier for FormWfMeta applicant.
 */
public class FormWfMetaDefaultsApplier extends DatabaseDefaultsApplier {

    private static final String PROPERTY_FORM_ID = "formId";
    private ValueContext formMetaValueContext;

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        super.applyDefaults(applicant, valueContexts);
        FormWfMeta insertingObject = (FormWfMeta) applicant;
        if (formMetaValueContext != null) {
            // The context value must be a String, or the cast throws.
            insertingObject.setFormId(
                    (String) formMetaValueContext.getContextValue(PROPERTY_FORM_ID));
        }
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
        formMetaValueContext = ValueContextUtility.findValueContext(valueContexts, FormMeta.class.getName());
    }

    @Override
    public void cleanup() {
        super.cleanup();
        formMetaValueContext = null;
    }

}
