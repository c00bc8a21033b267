/*
 * Gives each new FormMeta record fixed defaults after the superclass defaults: sysFlg and
 * srcAppPostFlg become 'N' and formType becomes "W010", with no per-record context involved.
 */
package com.solrolin.app.formsetup;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.FormMeta;

/**
 * Defaults applier for FormMeta applicant.
 */
public class FormMetaDefaultsApplier extends DatabaseDefaultsApplier {

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        // Superclass defaults run first, so the values set below override any it assigned to the
        // same fields.
        super.applyDefaults(applicant, valueContexts);
        FormMeta insertingObject = (FormMeta) applicant;
        insertingObject.setSysFlg(characterN);
 
        insertingObject.setFormType("W010");
        
        insertingObject.setSrcAppPostFlg(characterN);
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }

    // Constants
    private final Character characterN = new Character('N');

}
