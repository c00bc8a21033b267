/*
 * Defaults a new field-meta row. initialize finds the FormMeta context by class name, and
 * applyDefaults copies that context's formId after the base defaults, skipping it when no context
 * was found. It then sets every flag: domain and ext to 'Y', the other eight to 'N'. cleanup drops
 * the context reference.
 */
package com.solrolin.app.formsetup;

import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.FormFieldMeta;
import com.bririren.pst.entity.FormMeta;

public class FormFieldMetaDefaultsApplier extends DatabaseDefaultsApplier {

    private static final String PROPERTY_FORM_ID = "formId";

    /**
     * These are shared flag instances, reused on every applied row.
     */
    private final Character charN = new Character('N');
    private final Character charY = new Character('Y');

    private ValueContext formMetaValueContext;

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        super.applyDefaults(applicant, valueContexts);
        FormFieldMeta formFieldMeta = (FormFieldMeta) applicant;
        if (formMetaValueContext != null) {
            formFieldMeta.setFormId((String) formMetaValueContext.getContextValue(PROPERTY_FORM_ID));
        }
        // The flags are set whether or not a parent context exists, so a row created without a
        // form still gets them.
        formFieldMeta.setDomainFlg(charY);
        formFieldMeta.setSysFlg(charN);
        formFieldMeta.setExtFlg(charY);
        formFieldMeta.setRequireFlg(charN);
        formFieldMeta.setSelected(charN);
        formFieldMeta.setPlaceHolder(charN);
        formFieldMeta.setViewContFlg(charN);
        formFieldMeta.setEditContFlg(charN);
        formFieldMeta.setImageFlg(charN);
        formFieldMeta.setDefFlg(charN);
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
        formMetaValueContext = ValueContextUtility.findValueContext(valueContexts,
                FormMeta.class.getName());
    }

    @Override
    public void cleanup() {
        super.cleanup();
        formMetaValueContext = null;
    }
}
