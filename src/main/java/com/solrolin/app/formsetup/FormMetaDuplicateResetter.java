/*
 * Resets fields on a copied record when a form setup record is duplicated. resetDuplicate does
 * nothing unless the value contexts carry an application home. Otherwise it checks the record
 * against six entity classes and resets that type's identifying or per-user fields, leaving
 * records of any other type unchanged. initialize and cleanup keep no state.
 */
package com.solrolin.app.formsetup;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.FormFieldMeta;
import com.bririren.pst.entity.FormFieldMetaConstant;
import com.bririren.pst.entity.FormFieldMetaEdit;
import com.bririren.pst.entity.FormFieldMetaView;
import com.bririren.pst.entity.FormMeta;
import com.bririren.pst.entity.FormWfMeta;

/**
 * Resettor for FormMeta for duplicate action.
 */
public class FormMetaDuplicateResetter implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        ApplicationHome ah = ValueContextUtility.findApplicationHome(valueContexts);
        if (ah == null) {
            return;
        }

        // Fields reset upon duplicate.
        if (applicant instanceof FormMeta) {
            // A FormMeta copy loses its id and name, and its sysFlg is forced to 'N'.
            FormMeta duplicatingObject = (FormMeta) applicant;
            if (true) {
                duplicatingObject.setFormId(null);
            }
            if (true) {
                duplicatingObject.setFormName(null);
            }
            if (true) {
                duplicatingObject.setSysFlg(new Character('N'));
            }
        }else if (applicant instanceof FormFieldMeta) {
            // A FormFieldMeta copy has columnName cleared and extFlg set to 'Y'.
            FormFieldMeta duplicatingObject = (FormFieldMeta) applicant;
            if (true) {
                duplicatingObject.setColumnName(null);
            }
            if (true) {
                duplicatingObject.setExtFlg(new Character('Y'));
            }
        }else if (applicant instanceof FormFieldMetaConstant) {
            // Constant copies lose both the stored value and its label.
            FormFieldMetaConstant duplicatingObject = (FormFieldMetaConstant) applicant;
            if (true) {
                duplicatingObject.setConstantValue(null);
            }
            if (true) {
                duplicatingObject.setConstantLabel(null);
            }
        }else if (applicant instanceof FormFieldMetaEdit) {
            // Edit and view copies drop their userId.
            FormFieldMetaEdit duplicatingObject = (FormFieldMetaEdit) applicant;
            if (true) {
                duplicatingObject.setUserId(null);
            }
        }else if (applicant instanceof FormFieldMetaView) {
            FormFieldMetaView duplicatingObject = (FormFieldMetaView) applicant;
            if (true) {
                duplicatingObject.setUserId(null);
            }
        }else if (applicant instanceof FormWfMeta) {
            // A workflow copy has its wfId cleared.
            FormWfMeta duplicatingObject = (FormWfMeta) applicant;
            if (true) {
                duplicatingObject.setWfId(null);
            }
        }
    }

    @Override
    public void cleanup() {
    }

}
